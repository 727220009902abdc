/*
 * Builds a model from a copy of the data file, edits the copy, then refreshes the model with a
 * second builder. The refresh must report exactly one event per change: the MD5, a cluster
 * description, a cluster renamed, and the version. The server reads the file on each request, so
 * rewriting the copy between the two builds is enough to change what the refresh sees.
 */
package com.hp.p4000.ui.db;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.hp.p4000.TestNode;
import com.hp.p4000.cim.CIMConnection;
import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.model.ModelObject;
import com.hp.p4000.ui.event.ModelChangeEvent;

public class ModelRefreshTest {

   @Test
   public void reportsEachChangeWithItsOldAndNewValue() throws Exception {
      final Path data = Files.createTempFile("storage-node", ".txt");
      final String original = new String(Files.readAllBytes(TestNode.DATA), "UTF-8");
      // A temporary copy is used so the shared data file stays untouched when it is rewritten
      // below.
      Files.write(data, original.getBytes("UTF-8"));
      final TestNode node = new TestNode(data);
      final List<String> events = new ArrayList<String>();
      try {
         final CIMConnection connection = new CIMConnection(node.address(), "admin", "admin");
         final ManagementGroupBuilder first = new ManagementGroupBuilder(connection.getCIMClient());
         first.populateObject();
         final ManagementGroup model = first.getNewModelObject();

         // Renaming cluster-2's key to cluster-3 makes the refresh see one cluster gone and
         // another added, not a changed one.
         Files.write(data, original.replace("9e107d9d372bb6826bd81d3542a419d6", "e42175afdba0a017bb775391ee912e0e")
                  .replace("Main production storage", "Production storage, moved")
                  .replace("\"cluster-2\"", "\"cluster-3\"")
                  .replace("9.5.00.1215", "10.0.00.1301").getBytes("UTF-8"));
         // Given the existing model, the builder compares against it and collects change events,
         // which getModelEvents returns after populateObject.
         final ManagementGroupBuilder refresh = new ManagementGroupBuilder(connection.getCIMClient(), model);
         refresh.populateObject();
         for (final ModelChangeEvent event : refresh.getModelEvents()) {
            events.add(event.getPropertyName() + ": " + name(event.getOldValue()) + " -> " + name(event.getNewValue()));
         }
      } finally {
         node.stop();
      }
      // The events are sorted so the assertion does not depend on the order in which the refresh
      // reports them.
      Collections.sort(events);
      assertEquals(Arrays.asList("Clusters: cluster-2 -> null", "Clusters: null -> cluster-3",
               "Description: Main production storage -> Production storage, moved",
               "MD5: 9e107d9d372bb6826bd81d3542a419d6 -> e42175afdba0a017bb775391ee912e0e",
               "Version: 9.5.00.1215 -> 10.0.00.1301"), events);
   }

   /**
    * A model object is named by its id; any other value goes through String.valueOf, so null
    * prints as null.
    */
   private static String name(final Object value) {
      return value instanceof ModelObject ? ((ModelObject) value).getId() : String.valueOf(value);
   }
}
