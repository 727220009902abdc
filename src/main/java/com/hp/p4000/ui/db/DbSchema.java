/*
 * Declares an empty class with no members.
 */
package com.hp.p4000.ui.db;

public class DbSchema {}
