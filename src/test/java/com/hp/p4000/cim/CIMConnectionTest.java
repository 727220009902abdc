/*
 * Checks CIMConnection against a running StorageNodeServer. pingCIMServer answers true while the
 * node runs and false on a port nothing listens on. An empty password marks the credentials bad
 * without marking the connection failed. An address containing a space fails both the connection
 * and the ping.
 */
package com.hp.p4000.cim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import com.hp.p4000.TestNode;

public class CIMConnectionTest {

   @Test
   public void pingAnswersTrueAgainstTheNodeAndFalseWhereNothingListens() throws Exception {
      final TestNode node = new TestNode(TestNode.DATA);
      try {
         assertTrue(new CIMConnection(node.address(), "admin", "admin").pingCIMServer());
      } finally {
         node.stop();
      }
      final int closedPort;
      // Binding port 0 and then closing the socket yields a port that, most likely, nothing
      // listens on by the next line.
      try (ServerSocket socket = new ServerSocket(0)) {
         closedPort = socket.getLocalPort();
      }
      assertFalse(new CIMConnection("http://localhost:" + closedPort, "admin", "admin").pingCIMServer());
   }

   @Test
   public void missingCredentialsAreBadButStillConnectAndAnUnusableHostFails() {
      final CIMConnection noPassword = new CIMConnection("localhost", "admin", "");
      assertTrue(noPassword.isCredentialsBad());
      assertFalse(noPassword.isConnectionFailed());

      final CIMConnection badHost = new CIMConnection("http://no host", "admin", "admin");
      assertTrue(badHost.isConnectionFailed());
      assertFalse(badHost.pingCIMServer());
   }
}
