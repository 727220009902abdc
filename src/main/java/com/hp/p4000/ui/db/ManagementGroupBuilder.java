/*
 * Builds a ManagementGroup model from the CIM server behind a CIMClient, either from scratch or as
 * an update of an earlier ManagementGroup whose differences are recorded as model change events.
 * The constructor picks one LHN_MgmtGroupComputerSystem instance. Each PropertySetter field reads
 * from that instance or queries the client and writes into the new model object. Unless the
 * builder state is BEING_CONSTRUCTED, each setter also compares its value with the original and
 * adds events. populateObject runs the setters in propSetters order, and a setter that throws is
 * reported and skipped so the others still run. Version and cluster data come from child builders
 * whose events are folded into this builder's list.
 */
package com.hp.p4000.ui.db;

import com.hp.p4000.cim.CIMConnection;
import com.hp.p4000.model.Cluster;
import com.hp.p4000.model.ManagementGroup;
import com.hp.p4000.model.Nsm;
import com.hp.p4000.model.ObjectBuilderState;
import com.hp.p4000.model.Version;
import com.hp.p4000.ui.util.StringUtil;

import java.util.Enumeration;
import java.util.List;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.client.CIMClient;

public class ManagementGroupBuilder extends AbstractBuilder<ManagementGroup> {

    // this instance is gotten from the top of the list of instances
    CIMInstance lhn_MgmtGroupComputerSystem;

    // property setters for the lhn and cim instances
    public final PropertySetter md5 = new PropertySetter(this, "MD5") {
        protected void invoke() throws Exception {
            // Reads MD5 from the chosen group instance; this and the other instance-based setters
            // need the constructor to have found one, since the field stays null when none exists
            // or the builder is BEING_DELETED.
            String newValue = getProperty(lhn_MgmtGroupComputerSystem, "MD5");
            getNewModelObject().setMd5(newValue);
            // An event carrying the new and old value is added only when updating and only when
            // the strings differ; in BEING_CONSTRUCTED state the original is never consulted.
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getMd5();
                if (!StringUtil.areStringsEqual(newValue, oldValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    public final PropertySetter storageBandwidth = new PropertySetter(this, "Storage Bandwidth") {
        protected void invoke() throws Exception {
            // A missing StorageBandwidth becomes -1, so an original built while the property was
            // also absent holds -1 and raises no event; absent now but 1000 before gives an event
            // with new -1 and old 1000.
            Long bandwidth = getPropertyAsLong(lhn_MgmtGroupComputerSystem,
                                             "StorageBandwidth");
            // convert a bandwidth of null into a negative number because the
            // model uses primitive longs.
            long newValue = bandwidth == null ? -1 : bandwidth;
            getNewModelObject().setStorageBandwidth(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                long oldValue = getOriginalModelObject().getStorageBandwidth();
                if (oldValue != newValue) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    public final PropertySetter managerSyncBandwidth = new PropertySetter(this, "Manager Sync Bandwidth") {
        protected void invoke() throws Exception {
            Long bandwidth = getPropertyAsLong(lhn_MgmtGroupComputerSystem,
                                             "ManagerBandwidth");
            // convert a bandwidth of null into a negative number because the
            // model uses primitive longs.
            long newValue = bandwidth == null ? -1 : bandwidth;
            getNewModelObject().setManagerSyncBandwidth(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                long oldValue = getOriginalModelObject().getManagerSyncBandwidth();
                if (oldValue != newValue) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    public final PropertySetter mgName = new PropertySetter(this, "Name") {
        protected void invoke() throws Exception {
            String newValue = getProperty(lhn_MgmtGroupComputerSystem,
                                         "ElementName");
            // Management Group name and id should match
            getNewModelObject().setName(newValue);
            // The id is always set to the same ElementName as the name, so a renamed group also
            // gets a new id in the new model.
            getNewModelObject().setId(newValue);
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // Find the old value and see if they are equal
                String oldValue = getOriginalModelObject().getName();
                assert oldValue != null;
                // This compares with equals on the old value, so it needs the original name to be
                // non-null; a null new name against a set old name still yields an event.
                if (! oldValue.equals(newValue)) {
                    super.addModelEvent(newValue, oldValue);
                }
            }
        }
    };

    public final PropertySetter version = new PropertySetter(this, "Version") {
        protected void invoke() throws Exception {
            // The child VersionBuilder gets the original group's Version when updating and null
            // when constructing, and reads the version itself through the same client.
            Version version = (getBuilderState() == ObjectBuilderState.BEING_CONSTRUCTED) ? null : getOriginalModelObject().getVersion();
            VersionBuilder versionBuilder = new VersionBuilder(cimClient, version);
            versionBuilder.populateObject();
            getNewModelObject().setVersion(versionBuilder.getNewModelObject());
            // Version change events are copied up only when updating, so a freshly constructed
            // group carries none.
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                // hand on the version's changes
                getModelEvents().addAll(versionBuilder.getModelEvents());
            }
        }
    };

    // set in the management group
    public final PropertySetter cluster = new PropertySetter(this, "Clusters") {
        protected void invoke() throws Exception {
            // Clusters are found by enumerating every LHN_ClusterStoragePool instance in the
            // /root/cimv2 namespace, not through the group instance.
            CIMObjectPath classObjectPath = new CIMObjectPath("LHN_ClusterStoragePool", "/root/cimv2");
            Enumeration enmr = cimClient.enumerateInstances(classObjectPath);
            while (enmr.hasMoreElements()) {
                Object o = enmr.nextElement();
                assert o instanceof CIMInstance;
                CIMInstance instance = (CIMInstance)o;
                Cluster originalCluster = null;
                if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                    // Originals are matched by InstanceID; a cluster without one throws, which
                    // ends this setter and leaves the remaining clusters unbuilt.
                    String id = getProperty(instance, "InstanceID");
                    if (id == null) {
                        throw new IllegalStateException ("Unable to find cluster property: InstanceID");
                    }
                    // A null result marks the cluster as new, and its builder then gets no
                    // original.
                    originalCluster = getOriginalModelObject().getCluster(id);
                }
                // populate a model object
                ClusterBuilder builder = new ClusterBuilder(cimClient, 
                                                            instance, 
                                                            originalCluster);
                builder.populateObject();
                // Property-level events of a matched cluster are copied up; a new cluster instead
                // gets the single event below, with itself as new value and null as old.
                if (originalCluster != null) { // hand on the changes of a cluster already there
                    getModelEvents().addAll(builder.getModelEvents());
                }
                Cluster newCluster = builder.getNewModelObject();
                // add this model object to the new model we are constructing
                getNewModelObject().addCluster(newCluster);

                if ((getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED)
                    && (originalCluster == null)) { // this is a newly added object
                    addModelEvent(newCluster, originalCluster);
                }
            }
            // Find removed objects
            if (getBuilderState() != ObjectBuilderState.BEING_CONSTRUCTED) {
                Cluster newCluster;
                // Each original cluster whose id is absent from the new model gets a removal event
                // with null as the new value. For example, originals A and B against server
                // clusters B and C give B's own change events, an add event for C and a removal
                // event for A.
                for (Cluster oldCluster : getOriginalModelObject().getClusters()) {
                    newCluster = getNewModelObject().getCluster(oldCluster.getId());
                    if (newCluster == null) {
                        addModelEvent(null, oldCluster);
                    }
                }
            }
        }
    };
    
    public final PropertySetter devices = new PropertySetter(this, "Devices") {
        protected void invoke() throws Exception {
            // we want to get nsm instances associated with the mgmt group
            Enumeration associatorNames = cimClient.associatorNames(lhn_MgmtGroupComputerSystem.getObjectPath(), 
                                                         "LHN_ComponentCS", null, null, null);
            // Follows the LHN_ComponentCS association from the group instance to its storage
            // nodes, fetching each full instance by its path before building it.
            while (associatorNames.hasMoreElements()) {
                CIMObjectPath assoc = (CIMObjectPath) associatorNames.nextElement();
                CIMInstance nsmInstance = cimClient.getInstance(assoc);
                System.out.println("   >>>>   got a component cs assoc = " + assoc.getObjectName() +
                                                 " instance info = " + nsmInstance.getClassName());
                // Each node is built with a null original and its builder's events are not copied,
                // so nodes are only added to the new model and raise no change events here.
                NsmBuilder builder = new NsmBuilder(cimClient, nsmInstance, null);
                builder.populateObject();
                Nsm nsm = builder.getNewModelObject();
                getNewModelObject().addNsm(nsm);
            }
        }
    };
    
    // this should be last due to dependencies
    public final PropertySetter propSetters[] = {
        devices,
        md5,
        storageBandwidth,
        managerSyncBandwidth,
        mgName,
        version,
        cluster,
    };

    public ManagementGroupBuilder(CIMClient cimClient) {
        this(cimClient, null);
    }

    public ManagementGroupBuilder(CIMClient cimClient, ManagementGroup originalModelObject) {
        super(cimClient, originalModelObject, new ManagementGroup());
        // In BEING_DELETED state no instance is looked up.
        if (getBuilderState() != ObjectBuilderState.BEING_DELETED) {
            List<CIMInstance> instances = getInstances("LHN_MgmtGroupComputerSystem");
            // out of all of them, if any exists, we only care about the first one
            if (instances != null && instances.size() > 0) {
                // Only the first instance is used when the server returns several.
                this.lhn_MgmtGroupComputerSystem = instances.get(0);
            }
        }
    }
    
    public void populateObject(PropertySetter ps) {
        System.out.println("Processing PS::; " + ps.name);
        // Any exception from a setter is printed and swallowed, so the model can be left partly
        // filled while later setters still run.
        try {
            ps.invoke();
            System.out.println("   Success Processing PS::; " + ps.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void populateObject() {
        // Only setters listed in propSetters run; a PropertySetter field missing from the array is
        // never invoked.
        for (PropertySetter ps : propSetters) {
            populateObject(ps);
        }
    }

    /**
     * Takes the group address as the sole argument, connects, stops on a connection or credential
     * failure, then builds a group with no original and prints it; every error is printed, not
     * rethrown.
     */
    public static void main(String ... args) {
        try {
            if (args.length == 0) {
                throw new Exception("Usage: <MG ip address>");
            }
            CIMConnection cimConnection = new CIMConnection(args[0], "admin", "<password>");
            if (cimConnection.isConnectionFailed()) {
                throw new IllegalStateException("Connection failed");
            }
            if (cimConnection.isCredentialsBad()) {
                throw new IllegalStateException("Credentials bad");
            }
            // build the object and invoke it
            ManagementGroupBuilder mgmtGroupBuilder = new ManagementGroupBuilder(cimConnection.getCIMClient());
            mgmtGroupBuilder.populateObject();
            ManagementGroup mgroup = mgmtGroupBuilder.getNewModelObject();
            System.out.println(mgroup);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
