/*
 * Stand-in for the old SBLIM client API (org.sblim.wbem), which no registry serves; written from
 * this project's calls only. It hands each operation, as CIM-XML over HTTP, to wbem-java's client
 * and converts between the two sets of types; a failure comes back as an unchecked CIMException.
 */
package org.sblim.wbem.client;

import java.net.URI;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.security.auth.Subject;

import org.metricshub.wbem.javax.wbem.WBEMException;
import org.metricshub.wbem.javax.wbem.client.WBEMClient;
import org.metricshub.wbem.javax.wbem.client.WBEMClientConstants;
import org.metricshub.wbem.javax.wbem.client.WBEMClientFactory;
import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;

public class CIMClient {

   private static final String DEFAULT_PORT = "5988";

   private final WBEMClient client;

   private final SessionProperties sessionProperties = new SessionProperties();

   /**
    * A host without a scheme is reached at http://HOST:5988; a full http://HOST:PORT is taken as
    * it is. No connection is made until the first operation.
    */
   public CIMClient(final CIMNameSpace nameSpace, final UserPrincipal principal, final PasswordCredential credential) {
      final String host = nameSpace.getHost();
      final URI uri = URI.create(host.contains("://") ? host : "http://" + host + ":" + DEFAULT_PORT);
      final Subject subject = new Subject();
      if (principal.getUserName() != null) {
         subject.getPrincipals().add(new org.metricshub.wbem.javax.wbem.client.UserPrincipal(principal.getUserName()));
      }
      if (credential.getUserPassword() != null) {
         subject.getPrivateCredentials().add(
                  new org.metricshub.wbem.javax.wbem.client.PasswordCredential(credential.getUserPassword()));
      }
      try {
         client = WBEMClientFactory.getClient(WBEMClientConstants.PROTOCOL_CIMXML);
         client.initialize(new org.metricshub.wbem.javax.cim.CIMObjectPath(uri.getScheme(), uri.getHost(),
                  String.valueOf(uri.getPort()), nameSpace.getNameSpace(), null, null), subject, null);
      } catch (final WBEMException e) {
         throw failure(e);
      }
   }

   private static CIMException failure(final WBEMException e) {
      return new CIMException(e.toString(), e);
   }

   public SessionProperties getSessionProperties() {
      return sessionProperties;
   }

   /**
    * Returns the method's return value; its output arguments are not collected, as no caller reads
    * them.
    */
   public CIMValue invokeMethod(final CIMObjectPath path, final String methodName, final Vector inParams,
            final Vector outParams) {
      final org.metricshub.wbem.javax.cim.CIMArgument<?>[] in = new org.metricshub.wbem.javax.cim.CIMArgument<?>[inParams.size()];
      for (int i = 0; i < in.length; i++) {
         in[i] = ((CIMArgument) inParams.get(i)).toWbem();
      }
      try {
         final Object result = client.invokeMethod(path.toWbem(), methodName, in, null);
         return result == null ? null
                  : CIMValue.fromWbem(result, org.metricshub.wbem.javax.cim.CIMDataType.getDataType(result));
      } catch (final WBEMException e) {
         throw failure(e);
      }
   }

   public Enumeration enumerateInstanceNames(final CIMObjectPath path) {
      try {
         return paths(client.enumerateInstanceNames(path.toWbem()));
      } catch (final WBEMException e) {
         throw failure(e);
      }
   }

   public Enumeration enumerateInstances(final CIMObjectPath path) {
      final Vector<CIMInstance> instances = new Vector<CIMInstance>();
      try {
         final Iterator<org.metricshub.wbem.javax.cim.CIMInstance> found = client.enumerateInstances(path.toWbem(),
                  true, true, false, null);
         while (found.hasNext()) {
            instances.add(new CIMInstance(found.next()));
         }
      } catch (final WBEMException e) {
         throw failure(e);
      }
      return instances.elements();
   }

   public CIMInstance getInstance(final CIMObjectPath path) {
      return getInstance(path, false);
   }

   /**
    * With localOnly set, only the properties that the instance's own class defines come back.
    */
   public CIMInstance getInstance(final CIMObjectPath path, final boolean localOnly) {
      try {
         return new CIMInstance(client.getInstance(path.toWbem(), !localOnly, false, null));
      } catch (final WBEMException e) {
         throw failure(e);
      }
   }

   public Enumeration associatorNames(final CIMObjectPath path) {
      return associatorNames(path, null, null, null, null);
   }

   public Enumeration associatorNames(final CIMObjectPath path, final String assocClass, final String resultClass,
            final String role, final String resultRole) {
      try {
         return paths(client.associatorNames(path.toWbem(), assocClass, resultClass, role, resultRole));
      } catch (final WBEMException e) {
         throw failure(e);
      }
   }

   private static Enumeration paths(final Iterator<org.metricshub.wbem.javax.cim.CIMObjectPath> found) {
      final Vector<CIMObjectPath> paths = new Vector<CIMObjectPath>();
      while (found.hasNext()) {
         paths.add(new CIMObjectPath(found.next()));
      }
      return paths.elements();
   }

   /**
    * The settings of this client's HTTP session.
    */
   public class SessionProperties {

      public void setHttpTimeOut(final int milliseconds) {
         client.setProperty(WBEMClientConstants.PROP_TIMEOUT, String.valueOf(milliseconds));
      }
   }
}
