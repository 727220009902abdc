/*
 * Runs CIMIntrospector.main against a StorageNodeServer and reads back the text dump it writes to
 * a fixed file under /tmp. The dump is checked for its heading, a property line, the association
 * heading and the associated storage nodes. It is also checked for a property without a value, and
 * for the usage line printed when no address is given. The @After method stops whichever node a
 * test started.
 */
package com.hp.p4000.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

import com.hp.p4000.TestNode;

public class CIMIntrospectorTest {

   private static final Path DUMP = Paths.get("/tmp/LHN_MgmtGroupComputerSystem");

   private TestNode node;

   @After
   public void stopNode() {
      if (node != null) {
         node.stop();
      }
   }

   @Test
   public void dumpsTheManagementGroupAndItsStorageNodes() throws Exception {
      node = new TestNode(TestNode.DATA);
      // The file is deleted first, so a dump left by an earlier run cannot satisfy the assertions
      // below.
      Files.deleteIfExists(DUMP);
      CIMIntrospector.main(node.address());

      final String dump = new String(Files.readAllBytes(DUMP), "UTF-8");
      assertTrue(dump, dump.startsWith("Processing LHN_MgmtGroupComputerSystem\n"
               + " Instance::: LHN_MgmtGroupComputerSystem\ninstance object path::: "));
      // Each property line holds the name, the value and then the Java class of the value,
      // separated by two spaces.
      assertTrue(dump, dump.contains("     MD5  9e107d9d372bb6826bd81d3542a419d6  java.lang.String\n"));
      assertTrue(dump, dump.contains("   Looking for associations of type: LHN_ComponentCS\n"));
      for (final String host : new String[] { "sn-boston-1", "sn-boston-2", "sn-boston-3" }) {
         assertTrue(dump, dump.contains("        HostName  " + host + ".example.com  java.lang.String\n"));
      }
      // An array property prints as a java.util.Vector, with its elements in brackets.
      assertTrue(dump, dump.contains("        GossipAddresses  [192.0.2.12, 192.0.2.13]  java.util.Vector\n"));
   }

   @Test
   public void writesAPropertyWithoutValueAsNullWithItsType() throws Exception {
      final Path data = Files.createTempFile("storage-node", ".txt");
      // One instance whose MD5 line has nothing after '=', so the server sends MD5 as a string
      // property with a null value.
      Files.write(data, "instance LHN_MgmtGroupComputerSystem\nkey Name = \"mg\"\nMD5 =\n".getBytes("UTF-8"));
      node = new TestNode(data);
      CIMIntrospector.main(node.address());

      final String dump = new String(Files.readAllBytes(DUMP), "UTF-8");
      // With no value, the type column shows the CIM type name string instead of a Java class.
      assertTrue(dump, dump.contains("        MD5  null  string\n"));
      // The data has no association instances, so nothing follows the association heading.
      assertTrue(dump, dump.endsWith("   Looking for associations of type: LHN_ComponentCS\n"));
   }

   @Test
   public void printsItsUsageWithoutAnAddress() {
      final PrintStream out = System.out;
      final ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // System.out is swapped to capture what main prints; the finally block puts it back even if
      // main throws.
      System.setOut(new PrintStream(printed));
      try {
         CIMIntrospector.main();
      } finally {
         System.setOut(out);
      }
      assertEquals("usage: CIMIntrospector <ip address>\n", printed.toString());
   }
}
