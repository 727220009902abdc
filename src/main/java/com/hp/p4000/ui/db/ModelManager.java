package com.hp.p4000.ui.db;

import com.hp.p4000.cim.CIMConnection;
import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.ui.event.ModelRequester;
import com.hp.p4000.ui.util.UIThreadInvoker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// holds the management groups in the system and a set of model requesters
public class ModelManager {
    
    // Map to hold managementGroups in the system
    private Map<String,ManagementGroup> managementGroups = new HashMap<String,ManagementGroup>();
    
    // The set of model requesters
    private Set<ModelRequester> requesters = new HashSet<ModelRequester>();
    // Keep this instance private to ensure that there is only one.
    private static ModelManager instance = new ModelManager();
    
    // Singleton, don't allow creation except in this class
    private ModelManager() {}
    
    // Return the singleton ModelManager
    public static ModelManager get() { return instance; }
    
    /**
     * With no requester given, the model goes to every registered requester.
     */
    public void requestModel(String managementGroupId, int requestIds) {
        requestModel(managementGroupId, requestIds, null);
    }
    
    /**
     * The model is built on the calling thread. A failed connection or bad credentials throw
     * before anything is stored or delivered.
     */
    public void requestModel(String managementGroupId, int requestIds, ModelRequester requester) {
        // the management group is reached at the address given as its id
        CIMConnection cimConnection = new CIMConnection(managementGroupId, "admin", "admin");
        if (cimConnection.isConnectionFailed()) {
            throw new IllegalStateException("Connection failed");
        }
        if (cimConnection.isCredentialsBad()) {
            throw new IllegalStateException("Credentials bad");
        }
        // build the model, against the one held for this id where there is one
        final ManagementGroup original = getManagementGroup(managementGroupId);
        // The model held from an earlier request becomes the original, so this build records
        // changes against it.
        ManagementGroupBuilder builder = new ManagementGroupBuilder(cimConnection.getCIMClient(), original);
        builder.populateObject();
        final ManagementGroup model = builder.getNewModelObject();
        // The new model replaces the held one and becomes the baseline for the next request of
        // this id.
        managementGroups.put(managementGroupId, model);
        // hand it to the requester given, or else to every registered one
        final Set<ModelRequester> receivers = (requester == null)
            ? new HashSet<ModelRequester>(requesters) : Collections.singleton(requester);
        // Receivers are copied before the hand-off, so requesters added later do not take part in
        // this delivery.
        UIThreadInvoker.invoke(new Runnable() {
            public void run() {
                for (ModelRequester receiver : receivers) {
                    // The first model for an id goes to newModelAvailable, and later ones go to
                    // existingModelAvailable.
                    if (original == null) {
                        receiver.newModelAvailable(model);
                    } else {
                        receiver.existingModelAvailable(model);
                    }
                }
            }
        });
    }
    
    /**
     * Null is rejected here so that delivery never calls a null receiver.
     */
    public void addModelRequester(ModelRequester requester) {
        if (requester == null) {
            throw new IllegalArgumentException("requester cannot be null");
        }
        requesters.add(requester);
    }
    
    ManagementGroup getManagementGroup(String id) {
        return managementGroups.get(id);
    }
}
