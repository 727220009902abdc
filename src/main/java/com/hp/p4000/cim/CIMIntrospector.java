/*
 * Walks the CIM model of a storage node and writes what it finds to text files. main takes a host
 * address, the constructor opens a CIMConnection and keeps its client, and inspectTypes creates
 * one file per configured type under ANALYSIS_DIR. For every instance of that type it writes the
 * instance's properties and then follows its associations. All output goes through the shared
 * writer field, so the inspect and property methods only work while inspectTypes has a file open;
 * called on their own they hit a null or closed writer. TypeAndAssociactions names the class to
 * enumerate and the association classes to follow, and BuildType is a base for subclasses that
 * fetch full instances of one class and read their properties as strings.
 */
package com.hp.p4000.cim;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * This class is for introspecting P4000 CIM
 * 
 */
public class CIMIntrospector {

   /**
    * The path to write CIM inspection data to the system.
    */
   private static final String ANALYSIS_DIR = "/tmp/";

   /**
    * Types currently processed
    */
   private static List<String> typesProcesed = new ArrayList<String>();

   /**
    * is cimClient
    */
   private CIMClient cimClient = null;

   /**
    * For writing CIM data to the file system.
    */
   private FileWriter writer = null;

   /**
    * Types to introspect.
    */
   private TypeAndAssociactions[] typesAndAssocToIntrospect = { new TypeAndAssociactions("LHN_MgmtGroupComputerSystem",
            new String[] { "LHN_ComponentCS" }) };

   /**
    * Initializes the cim client for the given address.
    * 
    * @param ipAddress
    */
   public CIMIntrospector(final String ipAddress) {
      // Null is rejected before any connection attempt; an empty string is passed through to
      // CIMConnection unchanged.
      if (ipAddress == null) {
         throw new IllegalArgumentException("Ip address cannot be null ");
      }
      // Opens the connection with fixed credentials; CIMConnection catches and prints setup errors
      // itself, so failure is detected only through the two checks below.
      final CIMConnection connection = new CIMConnection(ipAddress, "admin", "admin");

      // A null client means building the CIMClient threw inside CIMConnection.
      if (connection.isConnectionFailed()) {
         throw new IllegalStateException("Connection failed");
      }

      // Checks only that a user and password were stored locally; nothing is sent to the node, so
      // a rejected login shows up later, at the first remote call.
      if (connection.isCredentialsBad()) {
         throw new IllegalStateException("Credentials bad");
      }
      cimClient = connection.getCIMClient();
   }

   /**
    * Starts inspecting types.
    * 
    * @throws IOException
    */
   public void inspectTypes() throws IOException {
      // Each type gets its own file, named after the CIM class under ANALYSIS_DIR;
      // FileWriter(String) truncates an existing file, so rerunning replaces earlier output.
      for (final TypeAndAssociactions type : typesAndAssocToIntrospect) {
         writer = new FileWriter(ANALYSIS_DIR + type.getType());
         // The finally closes the file even when a remote call throws, and the exception then
         // leaves the loop, so later types are not processed.
         try {
            writer.append("Processing " + type.getType() + "\n");
            System.out.println("Processing " + type.getType());
            // Starts from a class-level path in the /root/cimv2 namespace, which enumerates every
            // instance of the class.
            inspectType(type, new CIMObjectPath(type.getType(), "/root/cimv2"), "");
         } finally {
            writer.close();
         }
      }
   }

   /**
    * Clear the types already processed.
    */
   public static void clearProcessedTypes() {
      // The list is static, so this clears it for every CIMIntrospector in the JVM.
      typesProcesed.clear();
   }

   /**
    * Inspects a type for all instances and each of the associations.
    * 
    * @param objectPath
    * @throws IOException
    */
   public void inspectType(final TypeAndAssociactions type, CIMObjectPath objectPath, final String startPad)
            throws IOException {
      // Each instance gets its class name, object path and properties written, then its
      // associations are followed: the named association classes when the type lists any,
      // otherwise every associated object.
      final Enumeration instances = cimClient.enumerateInstances(objectPath);
      while (instances.hasMoreElements()) {
         final Object obj = instances.nextElement();
         assert (obj instanceof CIMInstance);
         final CIMInstance instance = (CIMInstance) obj;
         writer.append(" Instance::: " + instance.getClassName() + "\n");
         writer.append("instance object path::: " + instance.getObjectPath() + "\n");
         getInstanceProperties(instance, "   ");
         // Objects built through the TypeAndAssociactions constructors default assoc to an empty
         // array, so the length test is enough to choose the branch.
         if (type.getAssoc().length > 0) {
            inspectSpecificAssocaitions(instance.getObjectPath(), "   ", type.getAssoc());
         } else {
            inspectAllAssociations(objectPath, "  ");
         }
      }
   }

   /**
    * Look for all associations of a type.
    * 
    * @param objectPath
    * @param startPad
    * @throws IOException
    */
   public void inspectAllAssociations(final CIMObjectPath objectPath, final String startPad) throws IOException {
      // A null path writes nothing. For every path returned by associatorNames, one header line is
      // written and the instances at that path go to getProperties for a summary line plus their
      // properties.
      if (objectPath == null) {
         return;
      }
      final Enumeration associations = cimClient.associatorNames(objectPath);
      while (associations.hasMoreElements()) {
         final Object obj = associations.nextElement();
         assert (obj instanceof CIMObjectPath);
         final CIMObjectPath assocPath = (CIMObjectPath) obj;
         writer.append(startPad + "   association type = " + assocPath.getObjectName() + " object path::: " + assocPath
                  + "\n");
         final Enumeration associationInstances = cimClient.enumerateInstances(assocPath);
         getProperties(associationInstances, startPad + "   ");
      }
   }

   /**
    * Inspect all the specific associations for a particular type.
    * 
    * @param path
    * @throws IOException
    */
   public void inspectSpecificAssocaitions(final CIMObjectPath path, final String startPad, final String[] assoc)
            throws IOException {
      // Null arguments return silently. Each association class name gets a header line even when
      // no associated objects are found.
      if (path == null || assoc == null) {
         return;
      }
      for (final String assocaition : assoc) {
         writer.append(startPad + "Looking for associations of type: " + assocaition + "\n");
         // The association name is passed as the association-class filter; the other filters are
         // null, so any result class and role match.
         final Enumeration associations = cimClient.associatorNames(path, assocaition, null, null, null);
         while (associations.hasMoreElements()) {
            final Object object = associations.nextElement();
            assert (object instanceof CIMObjectPath);
            final CIMObjectPath assocPath = (CIMObjectPath) object;
            writer.append(startPad + "   association type = " + assocPath.getObjectName() + " object path::: "
                     + assocPath + "\n");
            // Fetches the single instance at each associated path and writes its properties one
            // level deeper than the header.
            final CIMInstance associationInstances = cimClient.getInstance(assocPath, false);
            getInstanceProperties(associationInstances, startPad + "   ");
         }
      }
   }

   /**
    * Writes the keys of the object path.
    * 
    * @param path
    * @param startPad
    * @throws IOException
    */
   public void displayObjPathKeys(final CIMObjectPath path, final String startPad) throws IOException {
      // The assert only runs with assertions enabled; otherwise a null path fails at getKeys. Each
      // key is written with its runtime class name.
      assert (path != null);
      for (final Object key : path.getKeys()) {
         writer.append(startPad + "   association key " + key + " is of type " + key.getClass().getName() + "\n");
      }
   }

   /**
    * Get the value of the properties in a certain instance.
    * 
    * @param instances
    * @throws IOException
    */
   public void getProperties(final Enumeration<?> instances, final String startPad) throws IOException {
      // Consumes the enumeration, so it can be read only once; each element gets a header with its
      // property count and key/value pair count before its properties.
      while (instances.hasMoreElements()) {
         final Object obj = instances.nextElement();
         assert (obj instanceof CIMInstance);
         final CIMInstance instance = (CIMInstance) obj;
         writer.append(startPad + "got an instance type " + instance.getClassName() + " num props = "
                  + instance.getAllProperties().size() + " num key/value pairs = " + instance.getKeyValuePairs().size()
                  + "\n");
         getInstanceProperties(instance, startPad);
      }
   }

   /**
    * To get all the properties of the instance.
    * 
    * @param instance
    * @throws IOException
    */
   public void getInstanceProperties(final CIMInstance instance, final String startPad) throws IOException {
      assert (instance != null);

      // Each property is written as its name, then its value and the value's Java class; when the
      // CIMValue or its wrapped value is null, the word null is written with the property's
      // declared CIM type instead, so the line still shows what kind of data was expected.
      if (instance.getAllProperties().size() > 0) {
         for (final Object obj : instance.getAllProperties()) {
            assert (obj instanceof CIMProperty);
            final CIMProperty property = (CIMProperty) obj;
            writer.append(startPad + "     " + property.getName() + "  ");
            final CIMValue value = property.getValue();
            if (value != null && value.getValue() != null) {
               writer.append(value.getValue() + "  " + value.getValue().getClass().getName() + "\n");
            } else {
               writer.append("null  " + property.getType() + "\n");
            }
         }
      }
   }

   /**
    * @param args
    */
   public static void main(final String... args) {

      // Only the first argument is read; any others are ignored.
      if (args.length == 0) {
         System.out.println("usage: CIMIntrospector <ip address>");
         return;
      }

      // Every failure, including connection and file errors, is printed rather than rethrown, so
      // main returns normally either way.
      try {
         final CIMIntrospector cimInspector = new CIMIntrospector(args[0]);
         cimInspector.inspectTypes();
      } catch (final Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * A non-static inner class, so creating one needs an enclosing CIMIntrospector instance.
    */
   public class Version {
      private int majorVersion;
      private int minorVersion;
      private int serviceVersion;
      private String qualifier;

      public Version(final long instance) {
      }

      public int getMajorVersion() {
         return majorVersion;
      }

      public int getMinorVersion() {
         return minorVersion;
      }

      public int getServiceVersion() {
         return serviceVersion;
      }

      public String getQualifier() {
         return qualifier;
      }

   }

   /**
    * Names one CIM class to enumerate plus the association classes to follow from each instance;
    * the shorter constructors chain down to the three-argument one.
    */
   static class TypeAndAssociactions {
      private String type;
      private String[] assoc;
      private String[] propNames;

      TypeAndAssociactions(final String type) {
         this(type, null);
      }

      TypeAndAssociactions(final String type, final String[] assoc) {
         this(type, assoc, null);
      }

      TypeAndAssociactions(final String type, final String[] assoc, final String[] propNames) {
         assert (type != null);
         // Arrays start empty, so a null argument leaves an empty array rather than null, which
         // inspectType relies on when it reads getAssoc().length.
         this.assoc = new String[] {};
         this.propNames = new String[] {};

         setType(type);
         if (assoc != null) {
            setAssoc(assoc);
         }

         if (propNames != null) {
            setPropNames(propNames);
         }
      }

      /**
       * @return the type
       */
      public String getType() {
         return type;
      }

      /**
       * @param type
       *           the type to set
       */
      public void setType(final String type) {
         this.type = type;
      }

      /**
       * @return the assoc
       */
      public String[] getAssoc() {
         return assoc;
      }

      /**
       * @param assoc
       *           the assoc to set
       */
      public void setAssoc(final String[] assoc) {
         // Stores the array as given, with no copy and no null check.
         this.assoc = assoc;
      }

      public void setPropNames(final String[] propNames) {
         this.propNames = propNames;
      }

      public String[] getPropNames() {
         return propNames;
      }
   }

   /**
    * Base for builders of one CIM class: subclasses implement doBuild and can use getInstances and
    * getProp to read that class from the node.
    */
   protected static abstract class BuildType {
      String instanceName;

      BuildType(final String instanceName) {
         this.instanceName = instanceName;
      }

      protected abstract void doBuild(final CIMClient cimClient);

      /**
       * Lists instance names first, then fetches each instance with its own getInstance call. Any
       * failure is printed and the instances gathered so far are returned, so the result may be
       * partial or empty, but the method itself does not throw.
       */
      protected List<CIMInstance> getInstances(final CIMClient cimClient) {
         final List<CIMInstance> instances = new ArrayList<CIMInstance>();
         try {
            final Enumeration instanceNames = cimClient.enumerateInstanceNames(new CIMObjectPath(instanceName, "/root/cimv2"));
            // The exception thrown here is caught just below, which yields an empty list.
            if (instanceNames == null) {
               throw new Exception("No instances for type " + this.instanceName);
            }
            while (instanceNames.hasMoreElements()) {
               final Object obj = instanceNames.nextElement();
               assert (obj instanceof CIMObjectPath);
               final CIMObjectPath objectPath = (CIMObjectPath) obj;
               final CIMInstance cimInstance = cimClient.getInstance(objectPath);
               instances.add(cimInstance);
            }
         } catch (final Throwable e) {
            e.printStackTrace();
         }
         return instances;
      }

      /**
       * A missing property throws; a present property with a null value yields null; any other
       * value is returned through toString.
       */
      String getProp(final CIMInstance cimInstance, final String prop) {
         final CIMProperty cimProperty = cimInstance.getProperty(prop);
         if (cimProperty == null) {
            throw new RuntimeException("Unabkle to locate3 property " + prop);
         }
         final Object obj = cimProperty.getValue().getValue();
         return obj == null ? null : obj.toString();
      }

   };

}
