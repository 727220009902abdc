package com.hp.p4000;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

import standin.StorageNodeServer;

/**
 * The stand-in storage node, started on a free loopback port for a test.
 */
public class TestNode {

   /**
    * This path is relative, so it resolves against the working directory the tests run in.
    */
   public static final Path DATA = Paths.get("stubs", "storage-node.txt");

   private final HttpServer server;

   public TestNode(final Path dataFile) throws IOException {
      server = StorageNodeServer.start(0, dataFile);
   }

   public String address() {
      return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
   }

   public void stop() {
      server.stop(0);
   }
}
