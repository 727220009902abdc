package com.hp.p4000.ui.db;

import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.ui.event.ModelRequester;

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
    
    public void requestModel(String managementGroupId, int requestIds) {
        requestModel(managementGroupId, requestIds, null);
    }
    
    public void requestModel(String managementGroupId, int requestIds, ModelRequester requester) {
    }
    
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
