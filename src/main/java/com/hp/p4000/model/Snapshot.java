package com.hp.p4000.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class that represents a snapshot.
 *
 */
public class Snapshot extends AbstractVolume {

	private String       scheduleId;
	private boolean      automatic;
	private long         bytesWritten;
	private long         scratchWritten;
    /**
     * A HashSet, so a snapshot held here more than once counts only once, with equality as defined
     * by Snapshot or its parents.
     */
    private Set<Snapshot> snapshotSet = new HashSet<Snapshot>();
    private Snapshot assocSnapshot;
    /**
     * Starts empty; isClonePoint reads its size.
     */
    private List<TopLevelVolume> topLevelVolumes = new ArrayList<TopLevelVolume>();
    
    public Snapshot(Cluster cluster) {
    	super(cluster);  
    }
      
    /**
	 * Adds a top level volume to this snapshot's list of top level volumes.
	 * A null value is ignored.
	 *
	 * @param topLevelVolume the top level volume to add
	 */
    public void addTopLevelVolume(TopLevelVolume topLevelVolume) {
        if (topLevelVolume != null) {
            this.topLevelVolumes.add(topLevelVolume);
        }
    }
    
	/**
	 * True only when two or more top-level volumes share this snapshot. With zero or one it is
	 * false, and a duplicate entry also counts toward the total.
	 */
	public boolean isClonePoint() {
		return topLevelVolumes.size() > 1;
	}
	
	/**
	 * Always returns an empty string, whatever the state of the snapshot.
	 */
	public String getVolumeSerialNumber() {
		return "";
	}

	/**
	 * Sets the schedule ID associated with this snapshot.
	 *
     * @param scheduleId New value for scheduleId
	 */
    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
	 * @see setScheduleId
     * 
     * @return the scheduleId for this volume
	 */
    public String getScheduleId() {
        return scheduleId;
    }

    /**
	 * Sets a flag indicating this snapshot was taken automatically by a
     * schedule.
	 *
     * @param automatic New value for automatic
	 */
    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    /**
	 * @see setAutomatic
     * 
     * @return true if this snapshot was taken automatically, false otherwise
	 */
    public boolean isAutomatic() {
        return automatic;
    }

    /**
	 * Sets the number of bytes written to this snapshot's volume (copy on write).
	 *
     * @param bytesWritten New value for bytesWritten
	 */
    public void setBytesWritten(long bytesWritten) {
        this.bytesWritten = bytesWritten;
    }

    /**
	 * @see setBytesWritten
     * 
     * @return the number of bytes written to this snapshot
	 */
    public long getBytesWritten() {
        return bytesWritten;
    }

    /**
	 * Sets the number of bytes written to this scratch volume.
	 *
     * @param scratchWritten New value for scratchWritten
	 */
    public void setScratchWritten(long scratchWritten) {
        this.scratchWritten = scratchWritten;
    }

    /**
	 * @see setScratchWritten
     * 
     * @return the number of bytes written to the scratch volume
	 */
    public long getScratchWritten() {
        return scratchWritten;
    }

    /**
     * Sets the snapshot Set with the new value.
     * 
     * @param snapshotSet the snapshot set
     */
    public void setSnapshotSet(Set<Snapshot> snapshotSet) {
        this.snapshotSet = snapshotSet;
    }
    
    /**
     * 
     * @return the Set of snapshots
     */
    public Set<Snapshot> getSnapshotSet() {
        return snapshotSet;
    }
    
    public void setAssociatedSnapshot(Snapshot snapshot) {
    	assocSnapshot = snapshot;
    }
    
    public Snapshot getAssociatedSnapshot() {
    	return assocSnapshot;
    }

    
   
}
