/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. The password may be null.
 */
package org.sblim.wbem.client;

public class PasswordCredential {

   private final char[] userPassword;

   public PasswordCredential(final char[] userPassword) {
      this.userPassword = userPassword;
   }

   public char[] getUserPassword() {
      return userPassword;
   }
}
