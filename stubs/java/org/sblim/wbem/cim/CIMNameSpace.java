/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. A host, given as HOST or as http://HOST:PORT, and a namespace.
 */
package org.sblim.wbem.cim;

public class CIMNameSpace {

   private final String host;
   private final String nameSpace;

   public CIMNameSpace(final String host, final String nameSpace) {
      this.host = host;
      this.nameSpace = nameSpace;
   }

   public String getHost() {
      return host;
   }

   public String getNameSpace() {
      return nameSpace;
   }
}
