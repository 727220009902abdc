/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. An array value is held as a java.util.Vector.
 */
package org.sblim.wbem.cim;

import java.util.Arrays;
import java.util.Vector;

public class CIMValue {

   private final Object value;
   private final CIMDataType type;

   public CIMValue(final Object value, final CIMDataType type) {
      this.value = value;
      this.type = type;
   }

   /**
    * Wraps a value as wbem-java reports it, turning an array into a Vector; null stays null.
    */
   public static CIMValue fromWbem(final Object value, final org.metricshub.wbem.javax.cim.CIMDataType type) {
      if (value == null) {
         return null;
      }
      final Object held = value instanceof Object[] ? new Vector<Object>(Arrays.asList((Object[]) value)) : value;
      return new CIMValue(held, new CIMDataType(type));
   }

   public Object getValue() {
      return value;
   }

   public CIMDataType getType() {
      return type;
   }

   /**
    * The value as wbem-java takes it: a Vector becomes an array.
    */
   public Object toWbem() {
      return value instanceof Vector ? ((Vector<?>) value).toArray() : value;
   }

   @Override
   public String toString() {
      return String.valueOf(value);
   }
}
