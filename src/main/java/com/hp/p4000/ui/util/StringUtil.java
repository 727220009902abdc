/*
 * Null-safe string equality: two nulls are equal, and null never equals a non-null string.
 */
package com.hp.p4000.ui.util;

public class StringUtil {
	
	public static boolean areStringsEqual( final String aString, final String anotherString ) {
		return aString != null ? aString.equals( anotherString ) : anotherString == null;
	}
	
}
