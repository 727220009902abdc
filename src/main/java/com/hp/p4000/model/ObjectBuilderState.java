/*
 * Enumerates four states: being constructed, updated, deleted, or dormant.
 */
package com.hp.p4000.model;

public enum ObjectBuilderState {
    BEING_CONSTRUCTED,
    BEING_UPDATED,
    BEING_DELETED,
    DORMANT;
}
