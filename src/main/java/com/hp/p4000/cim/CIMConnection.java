package com.hp.p4000.cim;

import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;
import org.sblim.wbem.client.PasswordCredential;
import org.sblim.wbem.client.UserPrincipal;

/**
 * This class is used to create a CIMConnection and provide a ping method.
 * 
 */
public class CIMConnection { 

   // Connection parameteres
   private String _host;
   private String _nameSpace = "/root/cimv2";
   private String _user;
   private char[] _passwordChars;

   // CIM Connection related data members
   private CIMNameSpace _cimNameSpace;
   private UserPrincipal _userPrincipal;
   private PasswordCredential _passwordCredential;

   /**
    * CIMClient object
    */
   private CIMClient _cimClient;

   /**
    * Connects the Client to remote address.
    */
   public CIMConnection(String host, String username, String password) {
      // The connection is set up entirely inside the constructor, so any failure is only visible
      // afterwards through isConnectionFailed().
      setCIMConnection(this, host, username, password);
   }

   /**
    * Static method used to create a connection to an SAN node.
    */
   private static void setCIMConnection(CIMConnection cimConnection, String address, String username,
                                String password) {
      // Connection properties
      cimConnection._host = address;
      // The namespace path is fixed at "/root/cimv2"; only the host varies per connection.
      cimConnection._cimNameSpace = new CIMNameSpace(cimConnection._host, cimConnection._nameSpace);

      // Use the passed credentials only when both username and password are given
      if (username != null && username.length() > 0) {
         // Credentials are kept only when both username and password are non-empty; otherwise
         // _user and _passwordChars stay null and isCredentialsBad() reports true.
         if (password != null && password.length() > 0) {
            cimConnection._user = username;
            cimConnection._passwordChars = password.toCharArray();
         }
      }
      
      // Construction still proceeds with null credentials when either was missing, so a client may
      // exist even though isCredentialsBad() is true.
      try {
         // Connection Details 
         cimConnection._userPrincipal = new UserPrincipal(cimConnection._user);
         cimConnection._passwordCredential = new PasswordCredential(cimConnection._passwordChars);

         // CIMClient Creation
         cimConnection._cimClient = new CIMClient(cimConnection._cimNameSpace, cimConnection._userPrincipal, cimConnection._passwordCredential);
   
         // http timeout is in millisecs
         cimConnection._cimClient.getSessionProperties().setHttpTimeOut(60000); 
      } catch (Exception e) {
          // Any failure here is reported to stdout and swallowed, leaving _cimClient null so that
          // isConnectionFailed() returns true.
          System.out.println("CIMConnection exception, hostname: " + cimConnection._host);
          handleCIMException(e);
      }
   }
   
   /**
    * Check if connection failed during constructor.
    */
   public boolean isConnectionFailed() {
      // _cimClient is non-null only when the CIMClient constructor completed in setCIMConnection.
      return _cimClient == null;
   }
   
   /**
    * Check for bad credentials passed during constructor. Doesn't actually test
    * credentials on remote node.
    */
   public boolean isCredentialsBad() {
      // This checks only the fields kept by setCIMConnection, which are set only when both
      // username and password were non-empty.
      return ((_user == null || _user.length() == 0) || (_passwordChars == null || _passwordChars.length == 0));
   }

   /**
    * Validates the passed CIM Connection to check if the connection is still active.
    */
   public boolean pingCIMServer() {
      // Success means only that invokeMethod returned without throwing; the output arguments are
      // never inspected.
      try {
         // CIM Parameters 
         Vector inParameter = new Vector();
         Vector outParameter = new Vector();
         
         // Setup input arguments
         Vector values = new Vector();
         // The StatisticNames argument is an empty vector, so the call asks for no particular
         // statistics.
         CIMDataType cimDataType = new CIMDataType(24);
         CIMValue cimValueParam = new CIMValue(values, cimDataType);
         CIMArgument cimArgumentParam = new CIMArgument("StatisticNames", cimValueParam);
         inParameter.add(cimArgumentParam);
         
         // Add the object path to make the call against
         CIMObjectPath objectPath = new CIMObjectPath("LHN_PerformanceStatisticsService", "/root/cimv2");
         
         String method = "GatherStatistics";
         // If the connection failed, _cimClient is null and the resulting NullPointerException is
         // caught below as a false result.
         _cimClient.invokeMethod(objectPath, method, inParameter, outParameter);
         
         return true;
      } catch (CIMException e) {
        // Any CIM or other failure is treated as "not reachable"; no detail is logged.
        return false;
      } catch (Exception e) {
         return false;
      }
      
   }

   /**
    * Retrieve the host
    */
   public String getHost() {
      return _host;
   }

   /**
    * Retrieve the CIMClient connection.
    */
   public CIMClient getCIMClient() {
      return _cimClient;
   }

   /**
    * Formatter for passed exceptions
    */
   private static void handleCIMException(Exception e) {
      if (e instanceof CIMException) {
         // For CIMException, the description and every parameter are printed; String and Exception
         // parameters are shown, and any other type is reported only by index.
         System.out.println(((CIMException) e).getDescription());
         Object[] params = ((CIMException) e).getParams();
         if (params != null) {
            for (int i = 0; i < params.length; i++) {
               if (params[i] instanceof Exception) {
                  System.out.println("Message: " + ((Exception) params[i]).getMessage());
               } else if (params[i] instanceof String) {
                  System.out.println("String: " + ((String) params[i]));
               } else {
                  System.out.println("Unknown exception param type: " + i);
               }
            }
         }
      } else {
         System.out.println(e.getMessage());
      }
      // The stack trace is printed for every exception, whichever branch ran above.
      e.printStackTrace();
   }
}
