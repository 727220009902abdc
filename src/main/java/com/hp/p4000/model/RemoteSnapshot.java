/*
 * Extends Snapshot with transfer progress figures: percent complete, elapsed time and bytes
 * transferred, each kept in a plain field with a matching getter and setter.
 */
package com.hp.p4000.model;

public class RemoteSnapshot extends Snapshot {

	public RemoteSnapshot(Cluster cluster) {
		super(cluster);
	 }

	private float percentComplete;
	private long  elapsedTime;
	private long  bytesTransferred;

	public void setBytesTransferred(long bytesTransferred) {
		this.bytesTransferred = bytesTransferred;
	}


	public long getBytesTransferred() {
		return bytesTransferred;
	}


	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}


	public long getElapsedTime() {
		return elapsedTime;
	}


	/**
	 * Stored exactly as given; nothing keeps it within 0 to 100.
	 */
	public void setPercentComplete(float percentComplete) {
		this.percentComplete = percentComplete;
	}


	public float getPercentComplete() {
		return percentComplete;
	}




}
