package com.hp.p4000.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that represents a network storage module.
 *
 */
public class Nsm extends ModelObject {

	/**
	 * Each of the three manager kinds on an NSM keeps its own value of this state, and all three
	 * start as null until set.
	 */
	public enum ManagerState { Unconfigured, Configured, Running } 
	
	public  Nsm() { }

	private String      name;
	private String      ipAddress;

	private String      description;
	
	private String      featureKey;
	private String      hostName;
	
	private ManagerState failoverManagerState;
	private ManagerState managerState;
	private ManagerState virtualManagerState;
	
	private String      supportKey;
	
	private Version version;
	
	private String      serialNumber;
	private String      model;
	
	private String      licenseKey;

	/**
	 * The list starts empty, never null, so toString and addGossipAddress work before any setter
	 * runs; a null passed to the setter takes that away.
	 */
	private List<String>   gossipAddresses    = new ArrayList<String>();

	private long totalSwapSpaceSize;
	private long freeSpaceInPagingFiles;
	
	private long freeVirtualMemory;
	private long totalVirtualMemory;
	
	private long autogrowPages;
	
	/**
	 * Starts as an empty list; the setter replaces it by reference, so a caller's later changes to
	 * that list show up here.
	 */
	private List<Nic>   nics       = new ArrayList<Nic>();
	
	private List<String>   bondTypes  = new ArrayList<String>();

	
	/**
	 * returns the description of the NSM
	 * 
	 * @return a String representing the NSM's description
	 */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the object's description
     *
     * @param description New value for description
     */
    public void setDescription(String description) {
        this.description = description;
    }

	/**
	 * returns the "friendly" name of the NSM
	 * 
	 * @return a String representing the NSM's name
	 */
    public String getName() {
        return name;
    }

    /**
     * Sets the object's name
     *
     * @param name New value for name
     */
    public void setName(String name) {
        this.name = name;
    }
    
	/**
	 * returns the state of the failover manager on the NSM
	 * 
	 * @return the state of the failover manager as a {@link ManagerState}
	 */
    public ManagerState getFailoverManagerState() {
        return failoverManagerState;
    }

    /**
     * Sets the state of the failover manager on the NSM.
     * 
     * @param failoverManagerState new value of failover manager state
     */
    public void setFailoverManagerState(ManagerState failoverManagerState) {
        this.failoverManagerState = failoverManagerState;
    }

    /**
	 * returns the state of the manager on the NSM
	 * 
	 * @return the state of the manager as a {@link ManagerState}
	 */
    public ManagerState getManagerState() {
        return managerState;
    }

    /**
     * Sets the state of the manager on the NSM.
     * 
     * @param managerState new value of manager state
     */
    public void setManagerState(ManagerState managerState) {
        this.managerState = managerState;
    }
    
    /**
	 * returns the state of the virtual manager on the NSM
	 * 
	 * @return the state of the virtual manager as a {@link ManagerState}
	 */
    public ManagerState getVirtualManagerState() {
        return virtualManagerState;
    }

    /**
     * Sets the state of the virtual manager on the NSM.
     * 
     * @param virtualManagerState new value of virtual manager state
     */
    public void setVirtualManagerState(ManagerState virtualManagerState) {
        this.virtualManagerState = virtualManagerState;
    }
    
	/**
	 * Returns the NSM feature key.
	 *
	 * @return a String representing the feature key
	 */
    public String getFeatureKey() {
        return featureKey;
    }

    /**
     * Sets the NSM feature key.
     *
     * @param featureKey New value for featureKey
     */
    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

    /**
     * returns a list of Strings representing the gossip addresses
     *
     * @return list of gossip addresses
     */
    public List<String> getGossipAddresses() {
        return gossipAddresses;
    }

    /**
     * Sets the list of gossip addresses for this NSM 
     *
     * @param gossipAddresses New value for gossipAddresses
     */
    public void setGossipAddresses(List<String> gossipAddresses) {
        this.gossipAddresses = gossipAddresses;
    }

    /**
     * adds another gossip address to the NSM
     *
     * @param gossipAddress a gossip address to be added to the NSM
     */
    public void addGossipAddress(String gossipAddress) {
        if (gossipAddress != null) {
            this.gossipAddresses.add(gossipAddress);
        }
    }
    
    /**
     * Returns the "model" for the NSM
     * 
     * @return a String representing the model of the NSM
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the NSM's model type
     * 
     * @param model new value for model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
	 * returns the serial number for the NSM
	 *
	 * @return a String representing the NSM's serial number
	 */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the NSM's serial number
     *
     * @param serialNumber new value for serialNumber
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * The text spans several lines; each gossip address gets its own line after a count line, so
	 * an NSM with two addresses ends in three gossip lines.
	 */
	public String toString() {
		StringBuffer text = new StringBuffer();
		
		text.append("NSM " + this.getId() + "\n");
		text.append("   IP Address: " + ipAddress + "\n");
		text.append("   Serial Number: " + serialNumber + "\n");
		text.append("   Model: " + model + "\n");
		text.append("   Host Name: " + hostName + "\n");
		text.append("   Description: " + description + "\n");
		text.append("   FailOver Manager: " + failoverManagerState + "\n");
		text.append("   Manager: " + managerState + "\n");
		text.append("   Virtual Manager: " + virtualManagerState + "\n");
		text.append("   Name: " + this.name + "\n");
		// This throws a NullPointerException if setGossipAddresses was given null.
		text.append("   Num Gossip Lists: " + gossipAddresses.size() + "\n");
		for (String address : gossipAddresses) {
			text.append("      Gossip Address: " + address + "\n");
		}
		return text.toString();
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	/**
	 * Stores the caller's list itself, with no copy and no null check.
	 */
	public void setNics(List<Nic> nics) {
		this.nics = nics;
	}

	public List<Nic> getNics() {
		return nics;
	}

	/**
	 * Stores the caller's list itself; a null here makes getBondTypes return null.
	 */
	public void setBondTypes(List<String> bondType) {
		this.bondTypes = bondType;
	}

	public List<String> getBondTypes() {
		return bondTypes;
	}

	public void setFreeSpaceInPagingFiles(long freeSpaceInPagingFiles) {
		this.freeSpaceInPagingFiles = freeSpaceInPagingFiles;
	}

	public long getFreeSpaceInPagingFiles() {
		return freeSpaceInPagingFiles;
	}

	public void setFreeVirtualMemory(long freeVirtualMemory) {
		this.freeVirtualMemory = freeVirtualMemory;
	}

	public long getFreeVirtualMemory() {
		return freeVirtualMemory;
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public Version getVersion() {
		return version;
	}

	public void setSupportKey(String supportKey) {
		this.supportKey = supportKey;
	}

	public String getSupportKey() {
		return supportKey;
	}


	public void setTotalSwapSpaceSize(long totalSwapSpaceSize) {
		this.totalSwapSpaceSize = totalSwapSpaceSize;
	}

	public long getTotalSwapSpaceSize() {
		return totalSwapSpaceSize;
	}

	public void setTotalVirtualMemory(long totalVirtualMemory) {
		this.totalVirtualMemory = totalVirtualMemory;
	}

	public long getTotalVirtualMemory() {
		return totalVirtualMemory;
	}

	public void setAutogrowPages(long autogrowPages) {
		this.autogrowPages = autogrowPages;
	}

	public long getAutogrowPages() {
		return autogrowPages;
	}
}
