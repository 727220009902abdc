/*
 * Base for the anonymous setters in the builders; each holds its owning builder and a display
 * name, and overrides invoke to fill the builder's new model.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.ui.event.ModelChangeEvent;

/**
 * Base class for the property setter inner classes of the builders
 *
 */
public class PropertySetter {
    protected String name;
    protected AbstractBuilder<?> builder;
    
    protected PropertySetter(AbstractBuilder<?> builder,
                             String name) {
        this.builder = builder; 
        this.name = name;
    }

    /**
     * Arguments come new then old here, but the ModelChangeEvent takes old then new; the setter
     * name is the event's property name.
     */
    protected void addModelEvent(Object newValue, Object oldValue) {
        builder.addModelEvent(new ModelChangeEvent(builder.getNewModelObject(), 
                                              name, 
                                              oldValue, 
                                              newValue));
    }

    protected void invoke() throws Exception {
    }
    
    protected ModelChangeEvent getModelChangeEvent() {
        return null;
    }
    
    protected void extractContents() {
    }
}
