/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. The user name may be null.
 */
package org.sblim.wbem.client;

public class UserPrincipal {

   private final String userName;

   public UserPrincipal(final String userName) {
      this.userName = userName;
   }

   public String getUserName() {
      return userName;
   }
}
