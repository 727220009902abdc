/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. A named method argument.
 */
package org.sblim.wbem.cim;

public class CIMArgument {

   private final String name;
   private final CIMValue value;

   public CIMArgument(final String name, final CIMValue value) {
      this.name = name;
      this.value = value;
   }

   public org.metricshub.wbem.javax.cim.CIMArgument<Object> toWbem() {
      return new org.metricshub.wbem.javax.cim.CIMArgument<Object>(name, value.getType().toWbem(), value.toWbem());
   }
}
