/*
 * Holds the settings of one network interface and a link to the NSM that owns it. The owner is
 * passed to the constructor and can be replaced later through setNsm; this class never calls the
 * owner, so linking the NIC into that NSM is left to the caller.
 */
package com.hp.p4000.model;

/**
 * The object that represents a Nic (Network interface card) within an NSM in the system.
 *
 * 
 */
public class Nic extends ModelObject {

   private Nsm     nsm;
   private String  subnetMask;
   private long    speed;
   private String  bondType;
   /**
    * duplex, halfDuplex and autoDuplex are separate flags; no setter keeps them consistent, so
    * several can be true at once.
    */
   private boolean duplex;
   private boolean halfDuplex;
   private String  defaultGateway;
   private boolean autoDuplex;

   /**
    * A null owner is accepted and stored as is.
    */
   public Nic(Nsm nsm) {
      setNsm(nsm);
   }

   public void setAutoDuplex(boolean autoDuplex) {
      this.autoDuplex = autoDuplex;
   }

   public boolean isAutoDuplex() {
      return autoDuplex;
   }

   public void setDefaultGateway(String defaultGateway) {
      this.defaultGateway = defaultGateway;
   }

   public String getDefaultGateway() {
      return defaultGateway;
   }

   public void setHalfDuplex(boolean halfDuplex) {
      this.halfDuplex = halfDuplex;
   }

   public boolean isHalfDuplex() {
      return halfDuplex;
   }

   public void setDuplex(boolean duplex) {
      this.duplex = duplex;
   }

   public boolean isDuplex() {
      return duplex;
   }

   public void setBondType(String bondType) {
      this.bondType = bondType;
   }

   public String getBondType() {
      return bondType;
   }

   public void setSpeed(long speed) {
      this.speed = speed;
   }

   public long getSpeed() {
      return speed;
   }

   public void setSubnetMask(String subnetMask) {
      this.subnetMask = subnetMask;
   }

   public String getSubnetMask() {
      return subnetMask;
   }

   public void setNsm(Nsm nsm) {
      this.nsm = nsm;
   }

   public Nsm getNsm() {
      return nsm;
   }
}
