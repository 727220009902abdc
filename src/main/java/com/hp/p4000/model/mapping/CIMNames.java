/*
 * Holds CIM class names, property names and association names as string constants, grouped under
 * comments by the kind of object they apply to. Being interface fields, each constant is
 * implicitly public, static and final, so any class can refer to them directly.
 */
package com.hp.p4000.model.mapping;

public interface CIMNames {
	
	public static final String MANAGEMENT_GROUP_TYPE  = "LHN_MgmtGroupComputerSystem";
	public static final String CLUSTER_TYPE           = "LHN_ClusterStoragePool";
	public static final String SOFTWARE_IDENTITY_TYPE = "LHN_SoftwareIdentity";
	
	// Management Group Properties
	public static final String SAN_IQ_VERSION_PROPERTY        = "VersionString";
	public static final String MANAGER_BANDWIDTH_PROPERTY     = "ManagerBandwidth";

	// Cluster Object	
	public static final String ELEMENT_NAME_PROPERTY          = "ElementName";
	public static final String STORAGE_BANDWIDTH_PROPERTY     = "StorageBandwidth";

	// Software Identity Object
	public static final String MD5_PROPERTY                   = "MD5";
	
	// Various Object
	public static final String ID_PROPERTY                    = "InstanceID";
	
	// Physical Media
	public static final String BLOCK_SIZE_PROPERTY            = "BlockSize";
	
	// Storage Pools
	public static final String PAGE_SIZE_PROPERTY             = "PageSize";
	/**
	 * The constant names differ from the values: this one holds "RemainingManagedSpace" and the
	 * next holds "TotalManagedSpace".
	 */
	public static final String REMAINING_MANAGED_SPACE_PROPERTY = "RemainingManagedSpace";
	public static final String TOTALED_MANAGED_SPACE_PROPERTY   = "TotalManagedSpace";
	
	// NSM Object
	public static final String DESCRIPTION_PROPERTY           = "Description";
	/**
	 * Separate configured and running properties are kept for the failover manager, the regular
	 * manager and the virtual manager, one pair each, matching the three ManagerState fields on
	 * Nsm.
	 */
	public static final String FAILOVER_MANAGER_CONFIGURED_PROPERTY = "FailoverManagerConfigured";
	public static final String FAILOVER_MANAGER_RUNNING_PROPERTY     = "FailoverManagerRunning";
	/**
	 * The regular manager's configured property is named plain "Manager", not "ManagerConfigured"
	 * like its failover and virtual siblings.
	 */
	public static final String MANAGER_CONFIGURED_PROPERTY          = "Manager";
	public static final String MANAGER_RUNNING_PROPERTY             = "ManagerRunning";
	public static final String VIRTUAL_MANAGER_CONFIGURED_PROPERTY = "VirtualManagerConfigured";
	public static final String VIRTUAL_MANAGER_RUNNING_PROPERTY     = "VirtualManagerRunning";
	public static final String NSM_HOSTNAME_PROPERTY          = "HostName";
	public static final String FEATURE_KEY_PROPERTY           = "FeatureKey";
	public static final String GOSSIP_ADDRESSES_PROPERTY      = "GossipAddresses";
	
	// Volume Stuff
	public static final String IS_PRIMARY_VOLUME_PROPERTY     = "Primary"; // True->Volume, False->Snap
	/**
	 * Names the property that answers Volume.isBeingDeleted; its value is "Deleting".
	 */
	public static final String IS_BEING_DELETED_PROPERTY     = "Deleting";
	public static final String DATA_REDUNDANCY_PROPERTY = "DataRedundancy";
	public static final String INSTALL_DATE_PROPERTY = "InstallDate";
	
	// Snapshots
	public static final String IS_SNAPSHOT_PROPERTY     = "Snapshot";
	
	public static final String NAME_PROPERTY = "Name";

	/**
	 * These three are association class names, not properties, and like the class names at the top
	 * they carry the LHN_ prefix.
	 */
	public static final String HOSTED_STORAGE_POOL_ASSOC = "LHN_HostedStoragePool";
	public static final String COMPONENT_CS_ASSOC        = "LHN_ComponentCS";
	public static final String VOLUMES_IN_CLUSTERS_ASSOC = "LHN_AllocatedFromStoragePool";
}
