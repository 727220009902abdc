/*
 * Builds a Version from the VersionString of an LHN_SoftwareIdentity instance and, when updating,
 * adds one change event if that string differs from the original version. populateObject simply
 * calls setProperties, which throws IllegalStateException when no instance or no version string is
 * found.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.model.ObjectBuilderState;
import com.hp.p4000.model.Version;
import com.hp.p4000.ui.event.ModelChangeEvent;

import java.util.List;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.client.CIMClient;

/*
 * Create a version object from the values on a CIM object
 */
public class VersionBuilder extends AbstractBuilder<Version> {

    public VersionBuilder(CIMClient cimClient, Version originalModelObject) {
        super(cimClient, originalModelObject, new Version());
    }

    public void setProperties() {
        List<CIMInstance> instances = getInstances("LHN_SoftwareIdentity");
        if (instances == null || instances.size() == 0) {
            throw new IllegalStateException("Expected a single LHN_SoftwareIdentity instance");
        }
        // Get the version string from the instance
        String newVersionString = super.getProperty(instances.get(0), "VersionString");
        if (newVersionString == null) {
            throw new IllegalStateException("LHN_SoftwareIdentity is unexpectedly null");
        }
        // set state for the new model
        getNewModelObject().setValuesFromString(newVersionString);
        if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
            String oldVersionString = getOriginalModelObject().toString();
            // The raw server string is compared with the original's toString(), so
            // Version.toString must reproduce that format for an unchanged version to raise no
            // event; the event is named after the class, Version.
            if (! newVersionString.equals(oldVersionString)) {
                addModelEvent(new ModelChangeEvent(getNewModelObject(),
                                                   getNewModelObject().getClass().getSimpleName(),
                                                   oldVersionString,
                                                   newVersionString));
            }
        }
    }

    public void populateObject() {
        setProperties();
    }
}
