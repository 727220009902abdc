/*
 * Callbacks that receive a management group, either a new one or a refreshed existing one.
 */
package com.hp.p4000.ui.event;

import com.hp.p4000.model.ManagementGroup;

public interface ModelRequester {
	
	public void newModelAvailable( final ManagementGroup newModel );
	
	public void existingModelAvailable( final ManagementGroup refreshedModel );
	
}
