/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. A property without a value has a null CIMValue.
 */
package org.sblim.wbem.cim;

public class CIMProperty {

   private final String name;
   private final CIMDataType type;
   private final CIMValue value;

   CIMProperty(final org.metricshub.wbem.javax.cim.CIMProperty<?> property) {
      this.name = property.getName();
      this.type = new CIMDataType(property.getDataType());
      this.value = CIMValue.fromWbem(property.getValue(), property.getDataType());
   }

   public String getName() {
      return name;
   }

   public CIMDataType getType() {
      return type;
   }

   public CIMValue getValue() {
      return value;
   }

   @Override
   public String toString() {
      return name + "=" + value;
   }
}
