/*
 * Fills an AbstractVolume from one CIM volume instance, with one PropertySetter per property.
 * populateObject runs the setters in propSetters order. Each setter reads a CIM property and
 * stores it on the new volume. Only when the builder is not constructing does it compare with the
 * original and report a difference. The constructor always passes a null original, so every
 * builder of this type is constructing and the comparison branches do not run. The base
 * constructor queues one creation event instead.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.model.AbstractVolume;
import com.hp.p4000.model.ObjectBuilderState;
import com.hp.p4000.ui.util.StringUtil;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.client.CIMClient;

public class AbstractVolumeBuilder extends AbstractBuilder<AbstractVolume> {
	/**
	 * Read by the setters only when invoke runs, which is after the constructor has set it.
	 */
	private CIMInstance volumeInstance;
	
	PropertySetter blockSize = new PropertySetter(this, "Block Size") {
		
		@Override
		protected void invoke() throws Exception {
			Long value = getPropertyAsLong(volumeInstance, "BlockSize");
			// A missing BlockSize becomes 0, so an absent value and a reported 0 end up the same
			// on the model.
			long newValue = (value == null) ? 0 : value.longValue();
			getNewModelObject().setBlockSize(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			long originalValue = getOriginalModelObject().getBlockSize();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}

		}
	};

	PropertySetter id = new PropertySetter(this, "ID") {
		
		@Override
		protected void invoke() throws Exception {
			String newValue = getProperty(volumeInstance, "InstanceID");
			getNewModelObject().setId(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			String originalValue = getOriginalModelObject().getId();
			if (!StringUtil.areStringsEqual(newValue, originalValue)) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};
	
	PropertySetter name = new PropertySetter(this, "Name") {
		
		@Override
		protected void invoke() throws Exception {
			String newValue = getProperty(volumeInstance, "ElementName");
			getNewModelObject().setName(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			String originalValue = getOriginalModelObject().getName();
			if (!StringUtil.areStringsEqual(newValue, originalValue)) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};


	PropertySetter desc = new PropertySetter(this, "Description") {
		
		@Override
		protected void invoke() throws Exception {
			String newValue = getProperty(volumeInstance, "Description");
			getNewModelObject().setDescription(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			String originalValue = getOriginalModelObject().getDescription();
			if (!StringUtil.areStringsEqual(newValue, originalValue)) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};

	PropertySetter isPrimary = new PropertySetter(this, "Is Primary") {
		
		@Override
		protected void invoke() throws Exception {
			// A missing Primary property reads as false, not null, because getPropertyAsBoolean
			// defaults to false.
			Boolean newValue = getPropertyAsBoolean(volumeInstance, "Primary");
			getNewModelObject().setPrimary(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			Boolean originalValue = getOriginalModelObject().isPrimary();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};

	PropertySetter isDeleted = new PropertySetter(this, "Is Deleted") {
		
		@Override
		protected void invoke() throws Exception {
			// The Deleting property feeds setBeingDeleted. A missing value again means false.
			Boolean newValue = getPropertyAsBoolean(volumeInstance, "Deleting");
			getNewModelObject().setBeingDeleted(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			Boolean originalValue = getOriginalModelObject().isBeingDeleted();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};

	PropertySetter redundancy = new PropertySetter(this, "Redundancy") {
		
		@Override
		protected void invoke() throws Exception {
			// Unlike block size, a missing DataRedundancy passes null to setRedundancy. A
			// non-numeric value throws before anything is set.
			Integer newValue = getPropertyAsInt(volumeInstance, "DataRedundancy");
			getNewModelObject().setRedundancy(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			Integer originalValue = getOriginalModelObject().getRedundancy();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};
	
	/**
	 * This array's order is the processing order. A setter left out of it is never run.
	 */
	PropertySetter[] propSetters = {
			blockSize, desc, id, name, isPrimary, isDeleted, redundancy
	};
	
	public AbstractVolumeBuilder(final CIMClient cimClient, final CIMInstance volumeInstance, final AbstractVolume volume) {
		super(cimClient, null, volume); // no original is passed, so it's always being constructed
		this.volumeInstance = volumeInstance;
	}
	
	
	@Override
	public void populateObject() {
		// Each setter runs in its own try block. An exception from one property is printed, and
		// the loop moves on so the remaining properties still populate.
		for (final PropertySetter ps : propSetters) {
			System.out.println("Processing PS::; "  + ps.name);
			try {
				 ps.invoke();
				 System.out.println("   Success Processing PS::; "  + ps.name);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
}
