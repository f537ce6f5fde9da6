/*
 * Stand-in for the overlay image server (it can't be had here): a small HTTP server on localhost
 * that serves the files of one folder by name and answers 404 for anything else.
 * Start: java -cp target/classes overlayserver.OverlayServer [port] [folder]
 * (defaults 8765 and stubs/overlay-server/files, the catalogue's overlay images).
 */
package overlayserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class OverlayServer {
    public static final int PORT = 8765;

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            boolean found = file.isFile() && file.getParentFile().equals(folder);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT,
                new File(args.length > 1 ? args[1] : "stubs/overlay-server/files").getAbsoluteFile());
        System.out.println("Serving on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/");
    }
}
