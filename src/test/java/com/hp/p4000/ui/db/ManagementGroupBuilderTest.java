/*
 * Builds a ManagementGroup through ManagementGroupBuilder from a StorageNodeServer. It checks the
 * group's own properties, its three NSMs with their manager states, and its two clusters with
 * their members and volumes. It also checks that a volume whose Snapshot property has no value is
 * kept. Finally, main run without an address prints a usage exception. The node is stopped before
 * the assertions run, so these read only values the built model already holds.
 */
package com.hp.p4000.ui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

import com.hp.p4000.TestNode;
import com.hp.p4000.cim.CIMConnection;
import com.hp.p4000.model.Cluster;
import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.model.Nsm;
import com.hp.p4000.model.Nsm.ManagerState;

public class ManagementGroupBuilderTest {

   @Test
   public void buildsTheWholeManagementGroupWithEveryStorageNodeOnce() throws Exception {
      final TestNode node = new TestNode(TestNode.DATA);
      final ManagementGroup group;
      try {
         final ManagementGroupBuilder builder = new ManagementGroupBuilder(
                  new CIMConnection(node.address(), "admin", "admin").getCIMClient());
         // populateObject queries the server and fills the model, which getNewModelObject returns
         // afterwards.
         builder.populateObject();
         group = builder.getNewModelObject();
      } finally {
         node.stop();
      }
      assertEquals("BostonGroup", group.getName());
      assertEquals("9e107d9d372bb6826bd81d3542a419d6", group.getMd5());
      // 33554432 is 32 × 1024 × 1024, and the next value, 4194304, is 4 × 1024 × 1024.
      assertEquals(33554432, group.getStorageBandwidth());
      assertEquals(4194304, group.getManagerSyncBandwidth());
      assertEquals("9.5.00.1215", group.getVersion().toString());

      // Each storage node appears once, keyed by its id, such as node-1.
      assertEquals(3, group.getNsms().size());
      final Nsm first = group.getNsm("node-1");
      assertEquals("192.0.2.11", first.getIpAddress());
      assertEquals("sn-boston-1.example.com", first.getHostName());
      assertEquals("Rack A, slot 1", first.getDescription());
      assertEquals(Arrays.asList("192.0.2.12", "192.0.2.13"), first.getGossipAddresses());
      assertEquals(ManagerState.Running, first.getManagerState());
      // node-2 and node-3 check separate roles: the plain manager, the failover manager and the
      // virtual manager each keep their own state.
      assertEquals(ManagerState.Configured, group.getNsm("node-2").getManagerState());
      assertEquals(ManagerState.Running, group.getNsm("node-2").getFailoverManagerState());
      assertEquals(ManagerState.Configured, group.getNsm("node-3").getVirtualManagerState());
      assertEquals(ManagerState.Unconfigured, group.getNsm("node-3").getManagerState());
      assertEquals("sn-boston-3.example.com", group.getNsm("node-3").getHostName());

      assertEquals(2, group.getClusters().size());
      final Cluster production = group.getCluster("cluster-1");
      assertEquals("Main production storage", production.getDescription());
      // 4398046511104 is 4 × 1024⁴.
      assertEquals(4398046511104L, production.getTotalManagedSpace());
      final String text = production.toString();
      // cluster-1 lists node-1 and node-2, while node-3 belongs only to cluster-2.
      assertTrue(text, text.contains("NSM node-1\n") && text.contains("NSM node-2\n") && !text.contains("node-3"));
      // The volume mail is listed, but its snapshot mail_snap_1 appears nowhere in the cluster's
      // text.
      assertTrue(text, text.contains("   Name: mail\n") && !text.contains("mail_snap_1"));
      assertTrue(group.getCluster("cluster-2").toString().contains("NSM node-3\n"));
   }

   @Test
   public void keepsAVolumeWhoseSnapshotPropertyHasNoValue() throws Exception {
      final String data = new String(Files.readAllBytes(TestNode.DATA), "UTF-8");
      // Only the text from volume-2's key onward is edited, so replaceFirst empties the first
      // Snapshot = false after that point and leaves earlier volumes untouched.
      final int archive = data.indexOf("key InstanceID = \"volume-2\"");
      final Path edited = Files.createTempFile("storage-node", ".txt");
      Files.write(edited, (data.substring(0, archive)
               + data.substring(archive).replaceFirst("Snapshot = false", "Snapshot =")).getBytes("UTF-8"));
      final TestNode node = new TestNode(edited);
      final ManagementGroupBuilder builder;
      try {
         builder = new ManagementGroupBuilder(new CIMConnection(node.address(), "admin", "admin").getCIMClient());
         builder.populateObject();
      } finally {
         node.stop();
      }
      final String text = builder.getNewModelObject().getCluster("cluster-2").toString();
      assertTrue(text, text.contains("   Name: archive\n"));
   }

   @Test
   public void printsItsUsageErrorWithoutAnAddress() {
      final PrintStream err = System.err;
      final ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setErr(new PrintStream(printed));
      try {
         ManagementGroupBuilder.main();
      } finally {
         System.setErr(err);
      }
      // The expected text is the first line of a printed stack trace: the exception class, then
      // its message.
      assertTrue(printed.toString(), printed.toString().startsWith("java.lang.Exception: Usage: <MG ip address>"));
   }
}
