package com.mivorio.dev73510.app192388;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the feed and Facebook page servers, which can't be had here: serves the files of
 * stubs/www at http://localhost:8573/, the address of the settings. Anything but XML and HTML goes
 * out as application/octet-stream: under the JVM, URL.getContent() turns an image type into an
 * image producer, where a device gives the stream that ItemElementHandler reads.
 */
public final class StubServer {

    public static final int PORT = 8573;
    private static final File ROOT = new File("stubs/www");

    private StubServer() {
    }

    public static HttpServer start() throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            final File file = new File(ROOT, exchange.getRequestURI().getPath());
            final String name = file.getName();
            final byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                : "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".xml") ? "text/xml"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
