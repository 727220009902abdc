package com.hp.p4000.model;

/**
 * The object is the base of the object model representing the system.
 *
 * 
 */
public abstract class ModelObject {

   /**
    * This initializer runs before the constructor body, so the state is DORMANT only briefly and
    * becomes BEING_CONSTRUCTED.
    */
   protected ObjectBuilderState builderState = ObjectBuilderState.DORMANT;
   protected String             id;         // unique ID

   /**
    * Marks the object as being constructed; protected to hide the ctor from the outside interface.
    */
   protected ModelObject() {
      setBuilderState(ObjectBuilderState.BEING_CONSTRUCTED);
   }

   public ObjectBuilderState getBuilderState() {
      return builderState;
   }

   public void setBuilderState(ObjectBuilderState builderState) {
      this.builderState = builderState;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getId() {
      return id;
   }
}
