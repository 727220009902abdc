/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. Unchecked, so callers need not declare it.
 */
package org.sblim.wbem.cim;

public class CIMException extends RuntimeException {

   private final Object[] params;

   public CIMException(final String description, final Object... params) {
      super(description);
      this.params = params;
   }

   public String getDescription() {
      return getMessage();
   }

   public Object[] getParams() {
      return params;
   }
}
