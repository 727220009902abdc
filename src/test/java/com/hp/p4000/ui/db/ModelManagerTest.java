/*
 * Drives the shared ModelManager against a StorageNodeServer and records what ModelRequesters
 * receive. A first request for an address gives registered requesters a new model. A second
 * request gives them a different, existing model, which the manager then holds for that address. A
 * request naming a requester reaches only that requester. An address that cannot connect makes
 * requestModel throw IllegalStateException.
 */
package com.hp.p4000.ui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hp.p4000.TestNode;
import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.ui.event.ModelRequester;

public class ModelManagerTest {

   @Test
   public void handsNewThenExistingModelsToTheRegisteredRequestersOrOnlyToTheOneGiven() throws Exception {
      final TestNode node = new TestNode(TestNode.DATA);
      final Recorder registered = new Recorder();
      final Recorder given = new Recorder();
      final ModelManager manager = ModelManager.get();
      try {
         manager.addModelRequester(registered);
         manager.requestModel(node.address(), 0);
         manager.requestModel(node.address(), 0);
         // If deliveries are posted to the Swing event thread, this empty task runs only after
         // them, so the recorded lists are complete when the asserts run.
         SwingUtilities.invokeAndWait(() -> {});
         assertEquals(Arrays.asList("new BostonGroup", "existing BostonGroup"), registered.received);
         assertNotSame(registered.models.get(0), registered.models.get(1));
         assertSame(registered.models.get(1), manager.getManagementGroup(node.address()));

         // With a requester given, only that requester hears of the model, so the registered
         // requester's list stays at two entries.
         manager.requestModel(node.address(), 0, given);
         SwingUtilities.invokeAndWait(() -> {});
         assertEquals(2, registered.received.size());
         assertEquals(Arrays.asList("existing BostonGroup"), given.received);
      } finally {
         node.stop();
      }
   }

   @Test
   public void refusesWhenTheConnectionFails() {
      try {
         ModelManager.get().requestModel("http://no host", 0);
         fail();
      } catch (final IllegalStateException expected) {
         assertEquals("Connection failed", expected.getMessage());
      }
   }

   /**
    * Records, in arrival order, a label with the model's name and the model object itself, so the
    * tests can compare both text and identity.
    */
   private static class Recorder implements ModelRequester {
      final List<String> received = new ArrayList<String>();
      final List<ManagementGroup> models = new ArrayList<ManagementGroup>();

      public void newModelAvailable(final ManagementGroup newModel) {
         received.add("new " + newModel.getName());
         models.add(newModel);
      }

      public void existingModelAvailable(final ManagementGroup refreshedModel) {
         received.add("existing " + refreshedModel.getName());
         models.add(refreshedModel);
      }
   }
}
