/*
 * Holds the state shared by every volume kind and implements the Volume getters from it. The
 * owning Cluster is fixed at construction and cannot change. All other fields are plain values
 * filled in through setters or, for the fields without setters such as serialNumber or the quota
 * counts, directly by subclasses, since they are protected. No setter validates its input.
 */
package com.hp.p4000.model;

import java.util.Date;

/**
 * Abstract base class for all volume types.
 *
 * 
 */
public abstract class AbstractVolume extends ModelObject implements Volume {

   /**
    * Final and set only by the constructor; a null cluster is accepted as is.
    */
   protected final Cluster cluster;
   protected boolean       isPrimary       = false;
   protected long          blockSize;
   protected boolean       isBeingDeleted  = false;
   protected String        name;
   protected String        description;
   protected int           redundancy;
   protected Date          creationDate;
   protected RaidType      raidType;
   protected String        serialNumber;
   protected long          scratchQuota;
   protected String        iscsiIqn;
   protected long          reserveQuota;
   protected String        md5;
   protected long          initialQuota;
   protected long          bytesWritten;
   protected boolean       availability; // aka. online/offline
   protected int           stridePages;

   /**
    * Protected so only subclasses construct volumes; the ModelObject constructor runs first and
    * marks the object as being constructed.
    */
   protected AbstractVolume(final Cluster cluster) {
      this.cluster = cluster;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#isPrimary()
    */
   @Override
   public boolean isPrimary() {
      return isPrimary;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getBlockSize()
    */
   @Override
   public long getBlockSize() {
      return blockSize;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#isBeingDeleted()
    */
   @Override
   public boolean isBeingDeleted() {
      return isBeingDeleted;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getName()
    */
   @Override
   public String getName() {
      return name;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getDescription()
    */
   @Override
   public String getDescription() {
      return description;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getRedundancy()
    */
   @Override
   public int getRedundancy() {
      return redundancy;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getCreationDate()
    */
   @Override
   public Date getCreationDate() {
      return creationDate;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getRaidType()
    */
   @Override
   public RaidType getRaidType() {
      return raidType;
   }

   /**
    * (non-Javadoc)
    * @see com.hp.p4000.model.Volume#getCluster()
    */
   @Override
   public Cluster getCluster() {
      return cluster;
   }

   /**
    * Setters store values as given: blockSize and redundancy take any number, including zero or
    * negative, and name, description, creationDate and raidType accept null.
    */
   public void setPrimary(final boolean isPrimary) {
      this.isPrimary = isPrimary;
   }

   public void setBlockSize(final long blockSize) {
      this.blockSize = blockSize;
   }

   public void setBeingDeleted(final boolean isBeingDeleted) {
      this.isBeingDeleted = isBeingDeleted;
   }

   public void setName(final String name) {
      this.name = name;
   }

   public void setDescription(final String description) {
      this.description = description;
   }

   public void setRedundancy(final int redundancy) {
      this.redundancy = redundancy;
   }

   public void setCreationDate(final Date creationDate) {
      this.creationDate = creationDate;
   }

   public void setRaidType(final RaidType raidType) {
      this.raidType = raidType;
   }


   // ---------------------------------------------------------------------------------------
   // Object stuff
   // ---------------------------------------------------------------------------------------

   /**
    * (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      // Writes the id from ModelObject and the first group of fields, one per line with a
      // three-space indent and a trailing newline, so the result nests inside Cluster.toString.
      // raidType, serialNumber, the quotas, iscsiIqn and the later fields are not included, and
      // null fields appear as the text null.
      final StringBuffer sb = new StringBuffer();
      sb.append("   ID: " + super.getId() + '\n');
      sb.append("   Is Primary: " + isPrimary + '\n');
      sb.append("   Block Size: " + blockSize + '\n');
      sb.append("   Is Being deleted: " + isBeingDeleted + '\n');
      sb.append("   Name: " + name + '\n');
      sb.append("   Description: " + description + '\n');
      sb.append("   Redundancy: " + redundancy + '\n');
      sb.append("   Create Date: " + creationDate + '\n');
      return sb.toString();
   }

}
