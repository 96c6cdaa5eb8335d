/*
 * Stand-in for the vendor's licence server, run on this machine: it refuses every request with
 * HTTP 403 and a JSON message, and never grants a licence or a trial. The port is the first
 * argument, else the system property licenseserver.port, else 8090.
 */
package com.licensespring.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class LicenseServer {

    public static final String REFUSAL = "The licence server refuses this request.";

    public static HttpServer start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            final byte[] body = ("{\"message\":\"" + REFUSAL + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        final String port = args.length > 0 ? args[0] : System.getProperty("licenseserver.port", "8090");
        start(Integer.parseInt(port));
        System.out.println("Licence server stand-in listening on localhost:" + port);
    }
}
