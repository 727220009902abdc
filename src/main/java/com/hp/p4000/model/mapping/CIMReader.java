/*
 * Holds a single package-private CIM type name; it has no methods.
 */
package com.hp.p4000.model.mapping;

public class CIMReader {
	
	String cimType;

}
