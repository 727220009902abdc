package com.hp.p4000.ui.db;

import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.ui.event.ModelRequester;

/**
 * Example: registers a requester that prints the models it receives, then requests the model of
 * the management group at the address given twice, so that a new model and then the refreshed
 * one are printed.
 */
public class ModelRequestExample {

    public static void main(String ... args) {
        if (args.length == 0) {
            System.out.println("usage: ModelRequestExample <address>");
            return;
        }
        // The requester has to be registered before the requests, since requestModel hands each
        // model to the requesters registered with the manager.
        ModelManager.get().addModelRequester(new ModelRequester() {
            public void newModelAvailable(final ManagementGroup newModel) {
                System.out.println("New model: " + newModel);
            }

            public void existingModelAvailable(final ManagementGroup refreshedModel) {
                System.out.println("Refreshed model: " + refreshedModel);
            }
        });
        // The first request for an address gives a new model and the second an existing, refreshed
        // one, so both callbacks print.
        ModelManager.get().requestModel(args[0], 0);
        ModelManager.get().requestModel(args[0], 0);
    }
}
