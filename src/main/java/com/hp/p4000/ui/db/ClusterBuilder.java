/*
 * Builds a Cluster from a CIM cluster instance, together with the storage nodes and volumes
 * reached through CIM associations. The constructor always creates a fresh Cluster as the new
 * object, so the state is constructing without an original and updating with one. populateObject
 * runs the setters in propSetters order. Scalar setters copy one property each and, when updating,
 * report differences from the original cluster. The devices and volumes setters walk associations
 * and delegate to NsmBuilder and AbstractVolumeBuilder, adding the results to the new cluster.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.model.Cluster;
import com.hp.p4000.model.ObjectBuilderState;
import com.hp.p4000.model.TopLevelVolume;
import com.hp.p4000.ui.util.StringUtil;

import java.util.Enumeration;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.client.CIMClient;

// this is using wbem calls to build a cluster with its nsms and volumes.
public class ClusterBuilder extends AbstractBuilder<Cluster> {
	/**
	 * Set in the constructor body, after the field initializers have run. The setters read it only
	 * when invoke runs.
	 */
	private CIMInstance clusterInstance;
	PropertySetter id = new PropertySetter(this, "ID") {
		
		@Override
		protected void invoke() throws Exception {
			String newValue = getProperty(clusterInstance, "InstanceID");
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
			String newValue = getProperty(clusterInstance, "ElementName");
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
			String newValue = getProperty(clusterInstance, "Description");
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

	PropertySetter pageSize = new PropertySetter(this, "Page Size") {
		
		@Override
		protected void invoke() throws Exception {
			Long value = getPropertyAsLong(clusterInstance, "PageSize");
			// A missing PageSize becomes 0. When updating, reading "4096" against an original page
			// size of 512 stores 4096 and reports the pair (4096, 512). Equal values report
			// nothing.
			long newValue = (value == null) ? 0 : value.longValue();
			getNewModelObject().setPageSize(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			long originalValue = getOriginalModelObject().getPageSize();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}

		}
	};

	PropertySetter blockSize = new PropertySetter(this, "Block Size") {
		
		@Override
		protected void invoke() throws Exception {
			Long value = getPropertyAsLong(clusterInstance, "BlockSize");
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
	PropertySetter remainingManagedSpace = new PropertySetter(this, "Remaining Managed Space") {
		
		@Override
		protected void invoke() throws Exception {
			Long value = getPropertyAsLong(clusterInstance, "RemainingManagedSpace");
			// A missing value stores 0, the same as the other size setters.
			long newValue = (value == null) ? 0 : value.longValue();
			getNewModelObject().setRemainingManagedSpace(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			long originalValue = getOriginalModelObject().getRemainingManagedSpace();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};
	PropertySetter totalManagedSpace = new PropertySetter(this, "Total managed Space") {
		
		@Override
		protected void invoke() throws Exception {
			Long value = getPropertyAsLong(clusterInstance, "TotalManagedSpace");
			long newValue = (value == null) ? 0 : value.longValue();
			getNewModelObject().setTotalManagedSpace(newValue);
			if (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) {
				return; // nothing more to do. Nothing to compare
			}
			long originalValue = getOriginalModelObject().getTotalManagedSpace();
			if (newValue != originalValue) {
				super.addModelEvent(newValue, originalValue);
			}
		}
	};
	/**
	 * Walks two association hops: from the cluster to its hosted storage pools, then from each
	 * pool to its component computer systems. Each system is fetched in full and built by a new
	 * NsmBuilder with no original, so nodes are always built as new. That builder's own events are
	 * not copied into this one.
	 */
	PropertySetter devices = new PropertySetter(this, "Devices") {
		
		@Override
		protected void invoke() throws Exception {
			// this binds cluster all the way down to components
			final Enumeration<?> poolPathEnum = cimClient.associatorNames(
					clusterInstance.getObjectPath(),
					"LHN_HostedStoragePool",
					null, null, null);
			
			// An exception anywhere in this walk ends the setter. Nodes already added stay on the
			// cluster, and populateObject continues with the next setter.
			while (poolPathEnum.hasMoreElements()) {
				Object anObject = poolPathEnum.nextElement();
				assert (anObject instanceof CIMObjectPath);
				
				final CIMObjectPath aCIMPath = (CIMObjectPath)anObject;

				// each hosted storage pool leads to its component computer systems
				final Enumeration<?> compCSPathEnum = cimClient.associatorNames(
						aCIMPath,
						"LHN_ComponentCS",
						null, null, null);
				
				
				// This inner loop casts without the assertion used in the outer loop.
				while (compCSPathEnum.hasMoreElements()) {
					
					anObject = compCSPathEnum.nextElement();
					final CIMObjectPath aCompCSPath = (CIMObjectPath)anObject;

					final CIMInstance csInstance = cimClient.getInstance(aCompCSPath);
					System.out.println("   >>>>   got a component cs assoc = " + aCompCSPath.getObjectName() + " instance info = " + csInstance.getClassName());
					
					NsmBuilder nsmBuilder = new NsmBuilder(cimClient, csInstance, null);
					nsmBuilder.populateObject();
					
					getNewModelObject().addNsm(nsmBuilder.getNewModelObject());
					
				}
			}
			
		}

			};
			PropertySetter volumes = new PropertySetter(this, "Volumes") {
				
				@Override
				protected void invoke() throws Exception {
					// Volumes are found through the allocation association from the cluster's
					// object path, and each one is then fetched separately.
					final Enumeration<?> volumePathEnum = cimClient.associatorNames(
							clusterInstance.getObjectPath(),
							"LHN_AllocatedFromStoragePool",null,
							null,
							null);
					while (volumePathEnum.hasMoreElements()) {
						final CIMObjectPath aCIMPath = (CIMObjectPath)volumePathEnum.nextElement();
						final CIMInstance volInstance = cimClient.getInstance(aCIMPath);
						// A volume without a Snapshot property counts as not a snapshot, because
						// the boolean reader returns false for missing values.
						final Boolean isSnapshot = getPropertyAsBoolean(volInstance, "Snapshot");
						// snapshots are skipped
						if (isSnapshot) continue;
						
						// Each volume is wrapped in a TopLevelVolume tied to the cluster being
						// built, not the original. The volume builder gets no original, so no
						// per-property volume changes are reported.
						AbstractVolumeBuilder volBuilder = new AbstractVolumeBuilder(cimClient, volInstance, 
								new TopLevelVolume(getNewModelObject()));
						volBuilder.populateObject();
						getNewModelObject().addVolume(volBuilder.getNewModelObject());
					}
				}
			};

			
			/**
			 * Processing order follows this array. The devices walk runs after block size and
			 * description, and the volumes walk runs last.
			 */
			PropertySetter[] propSetters = {
					blockSize, desc, devices, id, name, pageSize, remainingManagedSpace, totalManagedSpace, volumes
			};
			
			public ClusterBuilder(final CIMClient cimClient, final CIMInstance clusterInstance, Cluster originalModelObject) {
				// The base constructor runs first and may queue a creation event before
				// clusterInstance is checked. A null instance still throws here, so no builder is
				// returned.
				super(cimClient, originalModelObject, new Cluster());
				if (clusterInstance == null) {
					throw new IllegalArgumentException("ClusrerBuilder instance cannot be null");
				}
				
				this.clusterInstance = clusterInstance;
			}
			
			
			@Override
			public void populateObject() {
				// As in the volume builder, each setter failure is printed and the loop continues,
				// so a partly filled Cluster can result.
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
