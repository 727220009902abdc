/*
 * Immutable record of one property change on a model object: the property name plus its old and
 * new values, all set at construction.
 */
package com.hp.p4000.ui.event;

import com.hp.p4000.model.ModelObject;

public class ModelChangeEvent  {
	
	private final ModelObject modelObject;
	private final String propertyName;
	private final Object oldValue;
	private final Object newValue;
	
	/**
	 * Only the model object and name are checked; the old or new value may be null.
	 */
	public ModelChangeEvent( final ModelObject modelObject, final String propertyName, final Object oldValue, final Object newValue ) {
		if (modelObject == null)
			throw new IllegalArgumentException( "The model object cannot be null" );
		if (propertyName == null)
			throw new IllegalArgumentException( "The name cannot be null" );
		
		this.modelObject = modelObject;
		this.propertyName = propertyName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}
	
	public ModelObject getModelObject() {
		return modelObject;
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public Object getOldValue() {
		return oldValue;
	}
	
	public Object getNewValue() {
		return newValue;
	}
}
