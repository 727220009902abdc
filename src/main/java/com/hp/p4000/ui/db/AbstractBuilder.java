/*
 * Base for builders that read CIM instances through a WBEM client into model objects and record
 * model change events. The constructor picks a builder state from which of the original and new
 * objects were passed, and queues an event when one side is missing. Subclasses then fill the new
 * object in populateObject using the typed property readers here. Callers read back the new object
 * and the queued events.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.model.ModelObject;
import com.hp.p4000.model.ObjectBuilderState;
import com.hp.p4000.ui.event.ModelChangeEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.client.CIMClient;

// this is using wbem calls to build model objects and track their changes.
public class AbstractBuilder<T extends ModelObject> {
	protected final CIMClient cimClient;
	protected T newModelObject;
	protected T originalModelObject;
	protected final ObjectBuilderState builderState;
	/**
	 * Holds events from the constructor and from addModelEvent, in insertion order. getModelEvents
	 * returns this same list, not a copy.
	 */
	protected List<ModelChangeEvent> changeEvents = new ArrayList<ModelChangeEvent>();

	protected AbstractBuilder(final CIMClient cimClient, T originalModelObject, T newModelObject) {
		if (cimClient == null) {
			throw new IllegalArgumentException("CIM client cannot be null");
		}
		this.cimClient = cimClient;
		this.newModelObject = newModelObject;
		this.originalModelObject = originalModelObject;
		// No original means constructing, no new object means deleting, and both present means
		// updating. With no original, newModelObject must be non-null because its class name
		// labels the event.
		if (this.originalModelObject == null) {
			this.builderState = ObjectBuilderState.BEING_CONSTRUCTED;
			// in this case we are bootstrapping the model since no original
			// exists.
			// so let's add an event
			addModelEvent(new ModelChangeEvent(
					newModelObject,
					newModelObject.getClass().getSimpleName(),
					originalModelObject,
					this.newModelObject));
		} else if ( newModelObject == null) {
			// A deletion event carries the original as both its source and old value, and null as
			// the new value.
			addModelEvent(new ModelChangeEvent(
					originalModelObject,
					originalModelObject.getClass().getSimpleName(),
					originalModelObject,
					this.newModelObject));
			this.builderState = ObjectBuilderState.BEING_DELETED;
		} else {
			this.builderState = ObjectBuilderState.BEING_UPDATED;
		}
	}

	public final void addModelEvent(ModelChangeEvent change) {
		if (change == null) {
			throw new IllegalArgumentException("Model event cannot be null");
		}
		this.changeEvents.add(change);

	}

	public List<ModelChangeEvent> getModelEvents() {
		return changeEvents;
	}

	// population of the new object - different per concrete class
	public void populateObject() {
		// nothing in base implementation.
	}

	public T getNewModelObject() {
		return newModelObject;
	}

	public T getOriginalModelObject() {
		return originalModelObject;
	}

	/**
	 * Returns null for a null name, a property absent from the instance, or one without a value.
	 */
	protected Object getRawPropertyValue(final CIMInstance instance, String propertyName) {
		if (propertyName == null) {
			return null;
		}
		final CIMProperty prop = instance.getProperty(propertyName);
		// A property that exists but holds no value is treated the same as a missing one.
		if (prop == null || prop.getValue() == null) {
			return null;
		}
		// Unwraps the CIM value holder to the Java object it carries.
		return prop.getValue().getValue();
	}
	
	protected String getProperty(final CIMInstance instance, String propertyName) {
		final Object value = getRawPropertyValue(instance, propertyName);
		return (value == null) ? null : value.toString();
	}
	
	protected Integer getPropertyAsInt(final CIMInstance instance, String propertyName) {
		String value = this.getProperty(instance, propertyName);
		// A non-numeric string makes the Integer constructor throw NumberFormatException. The Long
		// reader below does the same.
		return (value == null) ? null : new Integer(value);
	}
	
	protected Long getPropertyAsLong(final CIMInstance instance, String propertyName) {
		String value = this.getProperty(instance, propertyName);
		return (value == null) ? null : new Long(value);
	}
	
	protected Boolean getPropertyAsBoolean(final CIMInstance instance, String propertyName) {
		String value = this.getProperty(instance, propertyName);
		// Unlike the numeric readers, a missing value gives false rather than null. Matching
		// ignores case, so "TRUE" gives true while "yes" or "1" give false.
		if (value == null) return false;
		return value.toLowerCase().equals("true");
	}

	protected List<CIMInstance> getInstances(String className) {
		List<CIMInstance> instances = new ArrayList<CIMInstance>();
		
		// Enumerates instance names of the class in the /root/cimv2 namespace, then fetches each
		// instance with its own getInstance call, so N names cost N+1 requests. A null enumeration
		// yields an empty list.
		final Enumeration<?> klassPathEnum = this.cimClient.enumerateInstanceNames(
				new CIMObjectPath(className, "/root/cimv2"));
		if (klassPathEnum != null) {
			while (klassPathEnum.hasMoreElements()) {
				Object anObject = klassPathEnum.nextElement();
				assert (anObject instanceof CIMObjectPath);
				final CIMObjectPath aCIMPath = (CIMObjectPath)anObject;
				
				CIMInstance aInstance = cimClient.getInstance(aCIMPath);
				instances.add(aInstance);
			}
		}
		
		return instances;
	}
	
	public ObjectBuilderState getBuilderState() {
		return this.builderState;
	}
}
