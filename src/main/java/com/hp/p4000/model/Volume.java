package com.hp.p4000.model;

import java.util.Date;

/**
 * Interface that represents a volume.
 *
 */
public interface Volume {

	/**
	 * Unknown covers any RAID level not in the named set.
	 */
	public static enum RaidType {
		Raid0, Raid10, Raid10Plus1, Raid10Plus2, Raid5, Raid6, Unknown
	};
    /**
	 * Returns the volume name.
     *
     * @return the name of the volume
	 */
	public String getName();
	
	/**
	 * Returns the description of the volume
	 *
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Returns the redundancy level for the volume.
	 * 
	 * @return the volume's redundancy level
	 */
	public int getRedundancy();
	
    /**
	 * Returns true if the volume is marked for deletion.
     *
     * @return true if volume is marked for deletion, false otherwise
	 */
	public boolean isBeingDeleted();
	
    /**
	 * Returns the creation date of the volume
	 * @return creation date as a java Date object.
	 */
	public Date getCreationDate();
	
	/**
	 * Returns the volume's block size.
	 * 
	 * @return volume's block size
	 */
	public long getBlockSize();
	
	/**
	 * Returns whether the volume is primary, or a snapshot
	 * @return true if the volume is primary, false otherwise
	 */
	public boolean isPrimary();
	
	/**
	 * Returns the volume's RAID level
	 * 
	 * @return the RAID level of the volume
	 */
	public RaidType getRaidType();
	
	/**
	 * Returns the cluster to which the volume belongs
	 * 
	 * @return the cluster the volume belong to
	 */
	public Cluster getCluster();
}
