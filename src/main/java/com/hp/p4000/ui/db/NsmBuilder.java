package com.hp.p4000.ui.db;

import com.hp.p4000.model.Nsm;
import com.hp.p4000.model.ObjectBuilderState;
import com.hp.p4000.ui.util.StringUtil;

import java.util.List;
import java.util.Vector;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.client.CIMClient;

/**
 * Builds an Nsm from one CIM instance. Outside BEING_CONSTRUCTED, each setter records an event
 * where the value differs from the original.
 */
public class NsmBuilder extends AbstractBuilder<Nsm> {

    private CIMInstance nsmInstance;

    PropertySetter virtualManager = new PropertySetter(this, "Virtual Manager") {
        protected void invoke() throws Exception {
            // Two flags map to three states. Running is read only when Configured is set, so
            // Running without Configured gives Unconfigured.
            if (getPropertyAsBoolean(nsmInstance, "VirtualManagerConfigured")) {
                // the manager is virtual if Configured is set
                if (getPropertyAsBoolean(nsmInstance, "VirtualManagerRunning")) {
                    getNewModelObject().setVirtualManagerState(Nsm.ManagerState.Running);
                } else {
                    // just Configured, the virtual manager is not running
                    getNewModelObject().setVirtualManagerState(Nsm.ManagerState.Configured);
                }
            } else {
                // the manager is virtual if it's either Configured or Running;
                // if it's not Configured, it's not Running
                getNewModelObject().setVirtualManagerState(Nsm.ManagerState.Unconfigured);
            }
            // The state is compared with the original only after the new state is set, and an
            // event is recorded only when the two differ.
            if ((getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED)
                && (getNewModelObject().getVirtualManagerState() != getOriginalModelObject().getVirtualManagerState())) {
                super.addModelEvent(getNewModelObject().getVirtualManagerState(), 
                                    getOriginalModelObject().getVirtualManagerState());
            }
        }        
    };

    PropertySetter manager = new PropertySetter(this, "Manager") {
        protected void invoke() throws Exception {
            // Same three-state mapping as the virtual manager, using the Manager and
            // ManagerRunning flags.
            if (getPropertyAsBoolean(nsmInstance, "Manager")) {
                // manager is active
                if (getPropertyAsBoolean(nsmInstance, "ManagerRunning")) {
                    // running
                    getNewModelObject().setManagerState(Nsm.ManagerState.Running);
                } else {
                    // configured
                    getNewModelObject().setManagerState(Nsm.ManagerState.Configured);

                }
            } else {
                // not a manager... manager is not active
                getNewModelObject().setManagerState(Nsm.ManagerState.Unconfigured);
            }
            if ((getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED)
                && (getNewModelObject().getManagerState() != getOriginalModelObject().getManagerState())) {
                super.addModelEvent(getNewModelObject().getManagerState(),
                                    getOriginalModelObject().getManagerState());
            }
        }
    };

    PropertySetter failoverManager = new PropertySetter(this, "Failover Manager") {
        protected void invoke() throws Exception {
            // Running is read only when FailoverManagerConfigured is set. Otherwise the state is
            // Unconfigured, whatever FailoverManagerRunning holds.
            if (getPropertyAsBoolean(nsmInstance, "FailoverManagerConfigured")) {
                // the manager is a failover manager if Configured is set
                if (getPropertyAsBoolean(nsmInstance, "FailoverManagerRunning")) {
                    getNewModelObject().setFailoverManagerState(Nsm.ManagerState.Running);
                } else {
                    // just Configured, the failover manager is not running
                    getNewModelObject().setFailoverManagerState(Nsm.ManagerState.Configured);
                }
            } else {
                // the manager is a failover manager if it's either Configured or
                // Running if it's not Configured, it's not Running
                getNewModelObject().setFailoverManagerState(Nsm.ManagerState.Unconfigured);
            }
            if ((getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED)
                && (getNewModelObject().getFailoverManagerState() != getOriginalModelObject().getFailoverManagerState())) {
                super.addModelEvent(getNewModelObject().getFailoverManagerState(), 
                                    getOriginalModelObject().getFailoverManagerState());
            }
        }
    };

    PropertySetter featurekey = new PropertySetter(this, "Feature Key") {
        protected void invoke() throws Exception {
            String newValue = getProperty(nsmInstance, "FeatureKey");
            getNewModelObject().setFeatureKey(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getFeatureKey();
                if (! StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    PropertySetter id = new PropertySetter(this, "ID") {
        protected void invoke() throws Exception {
            // The id comes from InstanceID, so a change of InstanceID is recorded as an id change
            // of the same Nsm.
            String newValue = getProperty(nsmInstance, "InstanceID");
            getNewModelObject().setId(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getId();
                if (! StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    PropertySetter hostname = new PropertySetter(this, "Host Name") {
        protected void invoke() throws Exception {
            String newValue = getProperty(nsmInstance, "HostName");
            getNewModelObject().setHostName(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getHostName();
                if (! StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    PropertySetter name = new PropertySetter(this, "Name") {
        protected void invoke() throws Exception {
            String newValue = getProperty(nsmInstance, "ElementName");
            getNewModelObject().setName(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getName();
                if (! StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    // the ip address is read from the nsm's Name property
    PropertySetter ipAddress = new PropertySetter(this, "Ip Address") {
        protected void invoke() throws Exception {
            String newValue = getProperty(nsmInstance, "Name");
            getNewModelObject().setIpAddress(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getIpAddress();
                if (! StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    PropertySetter desc = new PropertySetter(this, "Description") {
        protected void invoke() throws Exception {
            String newValue = getProperty(nsmInstance, "Description");
            getNewModelObject().setDescription(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getDescription();
                if (! StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    PropertySetter gossipAddresses = new PropertySetter(this, "Gossip Addresses") {
        @SuppressWarnings("unchecked")
        protected void invoke() throws Exception {
            // Stays null when the property is absent. Null entries are skipped, and the others are
            // stored as their toString() text.
            List<Object> newValue = null;
            Object o = getRawPropertyValue(nsmInstance, "GossipAddresses");
            if (o != null) {
                assert o instanceof Vector;
                newValue = (Vector<Object>)o;
                for (Object value : newValue) {
                    if (value != null) {
                        getNewModelObject().addGossipAddress(value.toString());
                    }
                }
            }
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                List<String> oldValue = getOriginalModelObject().getGossipAddresses();
                // Example: old [a, b] and new [b, c] record an add for c and a removal for a, and
                // nothing for b. An empty new list removes every old entry.
                if ((newValue == null)
                    || (newValue.size() == 0)) {
                    // Both absent records no events. An empty old list with no new value also
                    // gives none, because the loop below has nothing to visit.
                    if (oldValue == null) {
                        // neither are set, equal by definition
                        return;
                    }
                    // nothing is set now, every old entry has been removed
                    for (String str : oldValue) {
                        super.addModelEvent(null, str);
                    }
                    return;
                }
                // at this point the newValue is set, now
                // if the oldValue is not set (or has 0 entries),
                // go with adding all the items
                if ((oldValue == null)
                    || (oldValue.size() == 0)) {
                    for (Object value : newValue) {
                        if (value != null) {
                            super.addModelEvent(value.toString(), null);
                        }
                    }
                    return;
                }
                // if it is set, only add those entries that have changed
                // find the ones that have changed, verify the new entries exist
                // in the old
                for (Object value : newValue) {
                    if (value != null) {
                        if (!oldValue.contains(value.toString())) {
                            // doesn't exist in the old list, add it to the change list
                            super.addModelEvent(value.toString(), null);
                        }
                    }
                }
                // examine if any have been removed... verify the old entries exist
                // in the new
                for (String str : oldValue) {
                    boolean present = false;
                    for (Object value : newValue) {
                        // The comparison uses toString() text, the same form that was stored in
                        // the model.
                        if ((value != null)
                            && value.toString().equals(str)) {
                            present = true;
                            break;
                        }
                    }
                    if (!present) {
                        super.addModelEvent(null, str);
                    }
                }
            }
        }
    };

    // this should be last due to dependencies
    PropertySetter propSetters[] = {
        id,
        virtualManager,
        manager,
        failoverManager,
        featurekey,
        gossipAddresses,
        hostname,
        name,
        ipAddress,
        desc,
    };


    /**
     * A null instance is rejected at once, because every setter reads from it.
     */
    public NsmBuilder(CIMClient cimClient, CIMInstance nsmInstance, Nsm originalModelObject) {
        super(cimClient, originalModelObject, new Nsm());
        if (nsmInstance == null) {
            throw new IllegalArgumentException("NsmBuilder instance cannot be null");
        }
        this.nsmInstance = nsmInstance;
    }

    /**
     * Each setter's exception is printed and swallowed. The remaining setters still run, and the
     * failed field keeps its Nsm default.
     */
    public void populateObject() {
        // go through each property setter and populate the new model object
        for (PropertySetter ps : propSetters) {
            System.out.println("Processing PS::; " + ps.name);
            try {
                ps.invoke();
                System.out.println("   Success Processing PS::; " + ps.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
