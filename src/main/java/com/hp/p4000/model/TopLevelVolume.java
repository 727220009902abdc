/*
 * Extends AbstractVolume with provisioning settings (thin provisioning, parity, maximum size,
 * checksum) and a list of associated top-level volumes, all exposed through plain getters and
 * setters.
 */
package com.hp.p4000.model;

import java.util.ArrayList;
import java.util.List;

public class TopLevelVolume extends AbstractVolume {

	public TopLevelVolume(Cluster cluster) {
		super(cluster);  
	}
	
	private boolean thinProvision;
	private int     parity;
	private long    maxSize;
	private boolean checkSum;

	/**
	 * Starts as an empty list, not null, so callers can read or iterate it before any setter runs.
	 */
	private List<TopLevelVolume> associatedVolumes = new ArrayList<TopLevelVolume>();

	/**
	 * Only a two-line heading is added before the parent's text; none of the fields declared in
	 * this class appear in the output.
	 */
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("Top Level Volume Info\n");
		strBuf.append("---------------------\n");
		strBuf.append(super.toString());
		return strBuf.toString();
	}

	public void setCheckSum(boolean checkSum) {
		this.checkSum = checkSum;
	}

	public boolean isCheckSum() {
		return checkSum;
	}

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	public long getMaxSize() {
		return maxSize;
	}

	public void setParity(int parity) {
		this.parity = parity;
	}

	public int getParity() {
		return parity;
	}

	public void setThinProvision(boolean thinProvision) {
		this.thinProvision = thinProvision;
	}

	public boolean isThinProvision() {
		return thinProvision;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show through getAssociatedVolumes.
	 */
	public void setAssociatedVolumes(List<TopLevelVolume> associatedVolumes) {
		this.associatedVolumes = associatedVolumes;
	}

	public List<TopLevelVolume> getAssociatedVolumes() {
		return associatedVolumes;
	}
	

}
