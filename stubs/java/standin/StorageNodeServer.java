/*
 * Stand-in for a storage node's CIM server, a device that can't be had here. It answers, as
 * CIM-XML over HTTP on loopback, just the operations this project sends: EnumerateInstanceNames,
 * EnumerateInstances, GetInstance, AssociatorNames (by association class, or by all of them) and
 * InvokeMethod of GatherStatistics on LHN_PerformanceStatisticsService. Its instances come from a
 * plain data file (stubs/storage-node.txt), read afresh on each request; it checks no credentials.
 *
 * Start: java -cp target/cim-model.jar standin.StorageNodeServer [port, default 5988] [data file]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.metricshub.wbem.javax.cim.CIMArgument;
import org.metricshub.wbem.javax.cim.CIMDataType;
import org.metricshub.wbem.javax.cim.CIMInstance;
import org.metricshub.wbem.javax.cim.CIMObjectPath;
import org.metricshub.wbem.javax.cim.CIMProperty;
import org.metricshub.wbem.javax.cim.UnsignedInteger32;
import org.metricshub.wbem.javax.wbem.WBEMException;
import org.metricshub.wbem.sblim.cimclient.internal.cimxml.CIMRequest;
import org.metricshub.wbem.sblim.cimclient.internal.cimxml.CIMXMLBuilderImpl;
import org.metricshub.wbem.sblim.cimclient.internal.cimxml.CIMXMLParserImpl;
import org.metricshub.wbem.sblim.cimclient.internal.cimxml.CimXmlSerializer;
import org.metricshub.wbem.sblim.cimclient.internal.wbem.CIMError;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StorageNodeServer {

   private static final String NAMESPACE = "root/cimv2";

   /** A string, a boolean, an integer, a list of strings, a reference Class.Key="value",... or none */
   private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");
   private static final Pattern INTEGER = Pattern.compile("-?\\d+");
   private static final Pattern REFERENCE = Pattern.compile("(\\w+)\\.(.+)");
   private static final Pattern KEY = Pattern.compile("(\\w+)=\"([^\"]*)\"");

   public static void main(final String... args) throws IOException {
      final int port = args.length > 0 ? Integer.parseInt(args[0]) : 5988;
      final Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/storage-node.txt");
      final HttpServer server = start(port, dataFile);
      System.out.println("Stand-in storage node at http://127.0.0.1:" + server.getAddress().getPort() + " serving "
               + dataFile);
   }

   /**
    * Serves the data file on the loopback port given (0 takes a free one); stop() ends it.
    */
   public static HttpServer start(final int port, final Path dataFile) throws IOException {
      System.setProperty("sun.net.httpserver.nodelay", "true"); // answer without waiting on the client's ACK
      final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      server.createContext("/", exchange -> answer(exchange, dataFile));
      server.start();
      return server;
   }

   private static void answer(final HttpExchange exchange, final Path dataFile) throws IOException {
      byte[] body;
      int status = 200;
      try {
         final Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                  .parse(exchange.getRequestBody());
         final CIMRequest call = (CIMRequest) CIMXMLParserImpl.parseCIM(request.getDocumentElement());
         final ByteArrayOutputStream out = new ByteArrayOutputStream();
         CimXmlSerializer.serialize(out, respond(call, load(dataFile)), false);
         body = out.toByteArray();
         exchange.getResponseHeaders().add("Content-Type", "application/xml; charset=utf-8");
         exchange.getResponseHeaders().add("CIMOperation", "MethodResponse");
      } catch (final Exception e) {
         e.printStackTrace();
         body = String.valueOf(e).getBytes("UTF-8");
         status = 400;
      }
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(body);
      }
   }

   private static Document respond(final CIMRequest call, final List<CIMInstance> instances) throws Exception {
      final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      final Element message = CIMXMLBuilderImpl.createMESSAGE(doc, CIMXMLBuilderImpl.createCIM(doc), call.getId(),
               "1.0");
      final Element simple = CIMXMLBuilderImpl.createSIMPLERSP(doc, message);
      final String method = call.getMethodName();
      if (call.getObjectPath() != null) {
         final Element response = CIMXMLBuilderImpl.createMETHODRESPONSE(doc, simple, method);
         try {
            CIMXMLBuilderImpl.createRETURNVALUE(doc, response, invoke(call.getObjectPath(), method));
         } catch (final WBEMException e) {
            CIMXMLBuilderImpl.createERROR(doc, response, new CIMError(e));
         }
         return doc;
      }
      final Element response = CIMXMLBuilderImpl.createIMETHODRESPONSE(doc, simple, method);
      try {
         answer(doc, response, method, call, instances);
      } catch (final WBEMException e) {
         while (response.hasChildNodes()) {
            response.removeChild(response.getFirstChild());
         }
         CIMXMLBuilderImpl.createERROR(doc, response, new CIMError(e));
      }
      return doc;
   }

   private static void answer(final Document doc, final Element response, final String method, final CIMRequest call,
            final List<CIMInstance> instances) throws Exception {
      if ("AssociatorNames".equals(method)) {
         final CIMInstance object = find(instances, (CIMObjectPath) param(call, "ObjectName"));
         final CIMObjectPath assocClass = (CIMObjectPath) param(call, "AssocClass");
         final Element returned = CIMXMLBuilderImpl.createIRETURNVALUE(doc, response);
         for (final CIMInstance association : instances) {
            // AssocClass is the only filter applied. ResultClass, Role and ResultRole in the
            // request are ignored here, unlike a CIM server, which narrows the names it returns by
            // each of them.
            if (assocClass == null || assocClass.getObjectName().equalsIgnoreCase(association.getClassName())) {
               for (final CIMObjectPath end : otherEnds(association, object.getObjectPath())) {
                  // an object path names its host: this node's loopback address
                  CIMXMLBuilderImpl.createOBJECTPATH(doc, returned, new CIMObjectPath(null,
                           InetAddress.getLoopbackAddress().getHostAddress(), null, NAMESPACE, end.getObjectName(),
                           end.getKeys()));
               }
            }
         }
         return;
      }
      final Element returned = CIMXMLBuilderImpl.createIRETURNVALUE(doc, response);
      if ("GetInstance".equals(method)) {
         // Every property is sent whatever PropertyList or IncludeQualifiers the request holds. A
         // CIM server, by contrast, leaves out properties not named in a given PropertyList.
         CIMXMLBuilderImpl.createINSTANCE(doc, returned, find(instances, (CIMObjectPath) param(call, "InstanceName")));
      } else if ("EnumerateInstanceNames".equals(method) || "EnumerateInstances".equals(method)) {
         // Class names must match, ignoring case, so instances of a subclass are not returned. A
         // CIM server includes subclass instances when it enumerates a class.
         for (final CIMInstance instance : ofClass(instances, ((CIMObjectPath) param(call, "ClassName")).getObjectName())) {
            if ("EnumerateInstances".equals(method)) {
               CIMXMLBuilderImpl.createVALUENAMEDINSTANCE(doc, returned, instance);
            } else {
               CIMXMLBuilderImpl.createINSTANCENAME(doc, returned, instance.getObjectPath());
            }
         }
      } else {
         throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED, method + " is not served here");
      }
   }

   private static Object invoke(final CIMObjectPath path, final String method) throws WBEMException {
      if (!"LHN_PerformanceStatisticsService".equalsIgnoreCase(path.getObjectName())
               || !"GatherStatistics".equals(method)) {
         throw new WBEMException(WBEMException.CIM_ERR_METHOD_NOT_AVAILABLE, method + " on " + path.getObjectName());
      }
      return new UnsignedInteger32(0);
   }

   private static Object param(final CIMRequest call, final String name) {
      for (final Object params : call.getParamValue()) {
         for (final CIMArgument<?> param : (CIMArgument<?>[]) params) {
            if (name.equalsIgnoreCase(param.getName())) {
               return param.getValue();
            }
         }
      }
      return null;
   }

   private static List<CIMInstance> ofClass(final List<CIMInstance> instances, final String className)
            throws WBEMException {
      final List<CIMInstance> found = new ArrayList<CIMInstance>();
      for (final CIMInstance instance : instances) {
         if (instance.getClassName().equalsIgnoreCase(className)) {
            found.add(instance);
         }
      }
      // A class with no instances in the data file gives CIM_ERR_INVALID_CLASS in this stub. A CIM
      // server answers an existing class that has no instances with an empty result.
      if (found.isEmpty()) {
         throw new WBEMException(WBEMException.CIM_ERR_INVALID_CLASS, className);
      }
      return found;
   }

   private static CIMInstance find(final List<CIMInstance> instances, final CIMObjectPath path) throws WBEMException {
      for (final CIMInstance instance : instances) {
         if (samePath(instance.getObjectPath(), path)) {
            return instance;
         }
      }
      throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, String.valueOf(path));
   }

   /**
    * The references of an association other than the one to the object, when it has one to it.
    */
   private static List<CIMObjectPath> otherEnds(final CIMInstance association, final CIMObjectPath object) {
      final List<CIMObjectPath> ends = new ArrayList<CIMObjectPath>();
      boolean linked = false;
      for (final CIMProperty<?> property : association.getProperties()) {
         if (property.getValue() instanceof CIMObjectPath) {
            if (samePath((CIMObjectPath) property.getValue(), object)) {
               linked = true;
            } else {
               ends.add((CIMObjectPath) property.getValue());
            }
         }
      }
      return linked ? ends : new ArrayList<CIMObjectPath>();
   }

   private static boolean samePath(final CIMObjectPath one, final CIMObjectPath other) {
      if (!one.getObjectName().equalsIgnoreCase(other.getObjectName())
               || one.getKeys().length != other.getKeys().length) {
         return false;
      }
      for (final CIMProperty<?> key : one.getKeys()) {
         final CIMProperty<?> otherKey = other.getKey(key.getName());
         if (otherKey == null || !String.valueOf(key.getValue()).equals(String.valueOf(otherKey.getValue()))) {
            return false;
         }
      }
      return true;
   }

   /**
    * Reads the instances of the data file: "instance Class" starts one, then a line "Name = value"
    * for each property, "key Name = value" for a key; '#' starts a comment.
    */
   static List<CIMInstance> load(final Path dataFile) throws IOException {
      final List<CIMInstance> instances = new ArrayList<CIMInstance>();
      String className = null;
      final List<CIMProperty<?>> properties = new ArrayList<CIMProperty<?>>();
      for (final String raw : Files.readAllLines(dataFile)) {
         final String line = raw.replaceFirst("^\\s*#.*", "").trim();
         if (line.startsWith("instance ")) {
            addInstance(instances, className, properties);
            className = line.substring("instance ".length()).trim();
            properties.clear();
         } else if (!line.isEmpty()) {
            final boolean key = line.startsWith("key ");
            final String[] nameAndValue = (key ? line.substring(4) : line).split("=", 2);
            properties.add(property(nameAndValue[0].trim(), nameAndValue[1].trim(), key));
         }
      }
      addInstance(instances, className, properties);
      return instances;
   }

   private static void addInstance(final List<CIMInstance> instances, final String className,
            final List<CIMProperty<?>> properties) {
      if (className == null) {
         return;
      }
      final List<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
      for (final CIMProperty<?> property : properties) {
         if (property.isKey()) {
            keys.add(property);
         }
      }
      final CIMObjectPath path = new CIMObjectPath(null, null, null, NAMESPACE, className,
               keys.toArray(new CIMProperty<?>[0]));
      instances.add(new CIMInstance(path, properties.toArray(new CIMProperty<?>[0])));
   }

   private static CIMProperty<?> property(final String name, final String value, final boolean key) {
      if (value.isEmpty()) {
         return new CIMProperty<String>(name, CIMDataType.STRING_T, null, key, false, null);
      }
      if (value.equals("true") || value.equals("false")) {
         return new CIMProperty<Boolean>(name, CIMDataType.BOOLEAN_T, Boolean.valueOf(value), key, false, null);
      }
      if (INTEGER.matcher(value).matches()) {
         return new CIMProperty<Long>(name, CIMDataType.SINT64_T, Long.valueOf(value), key, false, null);
      }
      if (value.startsWith("[")) {
         final List<String> strings = new ArrayList<String>();
         final Matcher matcher = STRING.matcher(value);
         while (matcher.find()) {
            strings.add(matcher.group(1));
         }
         return new CIMProperty<String[]>(name, CIMDataType.STRING_ARRAY_T, strings.toArray(new String[0]), key,
                  false, null);
      }
      final Matcher string = STRING.matcher(value);
      if (string.matches()) {
         return new CIMProperty<String>(name, CIMDataType.STRING_T, string.group(1), key, false, null);
      }
      final Matcher reference = REFERENCE.matcher(value);
      if (!reference.matches()) {
         throw new IllegalArgumentException("Unreadable value of " + name + ": " + value);
      }
      final List<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
      final Matcher keyMatcher = KEY.matcher(reference.group(2));
      while (keyMatcher.find()) {
         keys.add(new CIMProperty<String>(keyMatcher.group(1), CIMDataType.STRING_T, keyMatcher.group(2), true, false,
                  null));
      }
      final CIMObjectPath path = new CIMObjectPath(null, null, null, NAMESPACE, reference.group(1),
               keys.toArray(new CIMProperty<?>[0]));
      return new CIMProperty<CIMObjectPath>(name, new CIMDataType(reference.group(1)), path, key, false, null);
   }
}
