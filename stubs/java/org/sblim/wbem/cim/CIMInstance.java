/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. An instance as a CIM server returned it.
 */
package org.sblim.wbem.cim;

import java.util.Vector;

public class CIMInstance {

   private final org.metricshub.wbem.javax.cim.CIMInstance instance;

   public CIMInstance(final org.metricshub.wbem.javax.cim.CIMInstance instance) {
      this.instance = instance;
   }

   static Vector<CIMProperty> properties(final org.metricshub.wbem.javax.cim.CIMProperty<?>[] properties) {
      final Vector<CIMProperty> result = new Vector<CIMProperty>();
      for (final org.metricshub.wbem.javax.cim.CIMProperty<?> property : properties) {
         result.add(new CIMProperty(property));
      }
      return result;
   }

   public String getClassName() {
      return instance.getClassName();
   }

   public CIMObjectPath getObjectPath() {
      return new CIMObjectPath(instance.getObjectPath());
   }

   public Vector<CIMProperty> getAllProperties() {
      return properties(instance.getProperties());
   }

   public Vector<CIMProperty> getKeyValuePairs() {
      return properties(instance.getObjectPath().getKeys());
   }

   /**
    * Returns null when the instance has no property of that name.
    */
   public CIMProperty getProperty(final String name) {
      final org.metricshub.wbem.javax.cim.CIMProperty<?> property = instance.getProperty(name);
      return property == null ? null : new CIMProperty(property);
   }
}
