/*
 * Describes one storage cluster: its name, description, space and size figures, plus the NSMs and
 * volumes it contains. The numeric fields are plain values set through setters with no checks
 * between them; for example, remaining space is never compared with total space. The two member
 * lists only grow, through addNsm and addVolume, and are read back only by toString.
 */
package com.hp.p4000.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The object that represents a Cluster in the system.
 *
 * 
 */
public class Cluster extends ModelObject {

   private String        name;
   private long          managedSpace;
   private long          pageSize;
   private long          blockSize;
   private long          remainingManagedSpace;
   private long          totalManagedSpace;
   private String        description;
   /**
    * The lists keep insertion order and allow the same object to be added twice.
    */
   private List<Nsm>     nsms    = new ArrayList<Nsm>();
   private List<Volume>  volumes = new ArrayList<Volume>();

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public long getManagedSpace() {
      return managedSpace;
   }

   public void setManagedSpace(long managedSpace) {
      this.managedSpace = managedSpace;
   }

   public long getPageSize() {
      return pageSize;
   }

   public void setPageSize(long pageSize) {
      this.pageSize = pageSize;
   }

   public long getRemainingManagedSpace() {
      return remainingManagedSpace;
   }

   public void setRemainingManagedSpace(long remainingManagedSpace) {
      this.remainingManagedSpace = remainingManagedSpace;
   }

   public long getTotalManagedSpace() {
      return totalManagedSpace;
   }

   public void setTotalManagedSpace(long totalManagedSpace) {
      this.totalManagedSpace = totalManagedSpace;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public long getBlockSize() {
      return blockSize;
   }

   public void setBlockSize(long blockSize) {
      this.blockSize = blockSize;
   }

   /**
    * A null argument is silently ignored here, unlike ManagementGroup.addNsm, which throws.
    */
   public void addNsm(Nsm nsm) {
      if (nsm != null) {
         this.nsms.add(nsm);
      }
   }

   public void addVolume(Volume volume) {
      if (volume != null) {
         this.volumes.add(volume);
      }
   }

   // ---------------------------------------------------------------------------------------
   // Object stuff
   // ---------------------------------------------------------------------------------------

   @Override
   public String toString() {
      // Builds a multi-line report: a header, the fields, then each NSM and volume prefixed with
      // three spaces. The child's own toString supplies the line breaks, as AbstractVolume's does,
      // so a child without them runs onto the next entry's line.
      StringBuffer sb = new StringBuffer("Cluster Info\n");
      sb.append("   Name: " + name + '\n');
      sb.append("   Managed Space: " + managedSpace + '\n');
      sb.append("   Page Sizep: " + pageSize + '\n');
      sb.append("   Block Size: " + blockSize + '\n');
      sb.append("   Reamining Mnaged Space: " + remainingManagedSpace + '\n');
      sb.append("   Total Managed Space: " + totalManagedSpace + '\n');
      sb.append("   Description: " + description + '\n');
      sb.append("   --- NSMS ---\n");
      for (Nsm nsm : nsms) {
         sb.append("   " + nsm);
      }

      sb.append("   --- Volumes ---\n");
      for (Volume volume : volumes) {
         sb.append("   " + volume);
      }

      return sb.toString();
   }
}
