/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. A type code is wbem-java's scalar code (8 is a string), plus 16 for
 * an array of it: the 24 that CIMConnection passes is a string array.
 */
package org.sblim.wbem.cim;

public class CIMDataType {

   private static final int ARRAY = 16;

   private final org.metricshub.wbem.javax.cim.CIMDataType type;

   public CIMDataType(final int type) {
      this(new org.metricshub.wbem.javax.cim.CIMDataType(type % ARRAY, type >= ARRAY));
   }

   CIMDataType(final org.metricshub.wbem.javax.cim.CIMDataType type) {
      this.type = type;
   }

   public org.metricshub.wbem.javax.cim.CIMDataType toWbem() {
      return type;
   }

   @Override
   public String toString() {
      return type.isArray() ? type + "[]" : type.toString();
   }
}
