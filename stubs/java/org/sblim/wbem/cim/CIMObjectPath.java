/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. A class path, or an instance path with its keys.
 */
package org.sblim.wbem.cim;

import java.util.Vector;

public class CIMObjectPath {

   private final org.metricshub.wbem.javax.cim.CIMObjectPath path;

   public CIMObjectPath(final String objectName, final String nameSpace) {
      this(new org.metricshub.wbem.javax.cim.CIMObjectPath(null, null, null, nameSpace, objectName, null));
   }

   public CIMObjectPath(final org.metricshub.wbem.javax.cim.CIMObjectPath path) {
      this.path = path;
   }

   public org.metricshub.wbem.javax.cim.CIMObjectPath toWbem() {
      return path;
   }

   public String getObjectName() {
      return path.getObjectName();
   }

   public Vector<CIMProperty> getKeys() {
      return CIMInstance.properties(path.getKeys());
   }

   @Override
   public String toString() {
      return path.toString();
   }
}
