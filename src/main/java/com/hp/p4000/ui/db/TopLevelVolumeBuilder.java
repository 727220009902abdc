/*
 * Builder for a TopLevelVolume of a given Cluster; it passes a fresh TopLevelVolume as the
 * original model and null as the new one.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.model.Cluster;
import com.hp.p4000.model.TopLevelVolume;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.client.CIMClient;

public class TopLevelVolumeBuilder extends AbstractBuilder<TopLevelVolume> {

    public TopLevelVolumeBuilder(CIMClient cimClient, CIMInstance instance, Cluster cluster) {
        super(cimClient, new TopLevelVolume(cluster), null);
    }

}
