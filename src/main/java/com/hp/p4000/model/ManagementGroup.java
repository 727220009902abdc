/*
 * Describes a management group: its version, bandwidth settings, name and md5, plus the clusters
 * and NSMs it holds. Clusters and NSMs are kept in maps keyed by each object's id at the moment it
 * is added, so lookups through getCluster and getNsm must pass that id. Adding a null object
 * throws instead of being ignored.
 */
package com.hp.p4000.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The object that represents a Management Group in the system.
 *
 * 
 */
public class ManagementGroup extends ModelObject {

   /**
    * HashMap keys: a second object with an equal id replaces the first, a null id is accepted as a
    * key, and changing an object's id after adding it does not move its entry.
    */
   private Map<String, Cluster> clusters            = new HashMap<String, Cluster>();
   private Version              version;
   private long                 managerSyncBandwidth;
   private long                 storageBandwidth;
   private String               name;
   private String               md5;
   private Map<String, Nsm>     nsms                = new HashMap<String, Nsm>();

   public Version getVersion() {
      return version;
   }
   
   public void setVersion(Version version) {
      this.version = version;
   }
   
   /**
    * The argument is matched against the map key, which is the cluster's id; null comes back when
    * nothing matches.
    */
   public Cluster getCluster(String serialNumber) {
      return clusters.get(serialNumber);
   }

   /**
    * Returns the map's live values view, so later adds show up in it, and its iteration order is
    * not defined.
    */
   public Collection<Cluster> getClusters() {
      return clusters.values();
   }

   public Nsm getNsm(String serialNumber) {
      return nsms.get(serialNumber);
   }

   public Collection<Nsm> getNsms() {
      return nsms.values();
   }

   public long getManagerSyncBandwidth() {
      return managerSyncBandwidth;
   }

   public void setManagerSyncBandwidth(long managerSyncBandwidth) {
      this.managerSyncBandwidth = managerSyncBandwidth;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public long getStorageBandwidth() {
      return storageBandwidth;
   }

   public void setStorageBandwidth(long storagetBandwidth) {
      this.storageBandwidth = storagetBandwidth;
   }

   public String getMd5() {
      return md5;
   }

   public void setMd5(String md5) {
      this.md5 = md5;
   }

   /**
    * @param nsm
    */
   public void addNsm(Nsm nsm) {
      if (nsm == null) {
         throw new IllegalArgumentException("The nsm cannot be null");
      }
      nsms.put(nsm.getId(), nsm);
   }

   /**
    * @param cluster
    */
   public void addCluster(Cluster cluster) {
      if (cluster == null) {
         throw new IllegalArgumentException("The cluster cannot be null");
      }
      clusters.put(cluster.getId(), cluster);
   }

   // ---------------------------------------------------------------------------------------
   // Object stuff
   // ---------------------------------------------------------------------------------------

   /**
    * (non-Javadoc)
    * 
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      // Clusters print under the Clusters heading in HashMap order; NSMs follow with no heading of
      // their own.
      StringBuffer sb = new StringBuffer("Management Group Info:\n");
      sb.append("   Version: " + version + '\n');
      sb.append("   Managed Sync Bandwidth: " + managerSyncBandwidth + '\n');
      sb.append("   Storage Bandwidth: " + storageBandwidth + '\n');
      sb.append("   Name: " + name + '\n');
      sb.append("   MD5: " + md5 + '\n');
      sb.append("   Clusters: \n");
      for (Cluster cluster : clusters.values()) {
         sb.append("   " + cluster);
      }

      for (Nsm nsm : nsms.values()) {
         sb.append("   " + nsm);
      }

      return sb.toString();
   }
}
