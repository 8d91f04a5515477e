/*
 * Stand-in for outside code: replaces the remote app-list server (a JSON list of promoted apps and
 * their icons) that the home and exit screens read. It serves the files of a local folder
 * (stubs/appserver) on 127.0.0.1.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A small HTTP server on 127.0.0.1 serving a data folder: /apps.json (the app list, with every
 * "{base}" in it replaced by this server's address, so its icon URLs point here) and the other
 * files as they are (the icons under /icons/).
 */
public class AppListServer {

    /** The port the app's default list URL (http://127.0.0.1:8089/apps.json) names. */
    public static final int DEFAULT_PORT = 8089;
    /** The data folder, relative to the working directory (the project root under Maven). */
    public static final String DEFAULT_FOLDER = "stubs/appserver";

    private static final String BASE_PLACEHOLDER = "{base}";

    private final HttpServer server;
    private final Path folder;

    /**
     * Starts serving a folder.
     *
     * @param port   the port on 127.0.0.1; 0 picks a free one (see {@link #getPort()})
     * @param folder the data folder
     * @throws IOException if the port cannot be bound
     */
    public AppListServer(int port, File folder) throws IOException {
        this.folder = folder.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /**
     * Starts serving the default folder (stubs/appserver).
     *
     * @param port the port on 127.0.0.1; 0 picks a free one
     * @return the running server
     * @throws IOException if the port cannot be bound
     */
    public static AppListServer start(int port) throws IOException {
        return new AppListServer(port, new File(DEFAULT_FOLDER));
    }

    /**
     * Stops the server at once.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * @return the port the server listens on
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * @return this server's address, e.g. http://127.0.0.1:8089
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * @return the app list's URL, e.g. http://127.0.0.1:8089/apps.json
     */
    public String getAppListUrl() {
        return getBaseUrl() + "/apps.json";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath();
            Path file = folder.resolve(name.replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain; charset=utf-8",
                        "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String fileName = file.getFileName().toString();
            if (fileName.endsWith(".json")) {
                String text = new String(body, StandardCharsets.UTF_8)
                        .replace(BASE_PLACEHOLDER, getBaseUrl());
                send(exchange, 200, "application/json; charset=utf-8",
                        text.getBytes(StandardCharsets.UTF_8));
            } else if (fileName.endsWith(".png")) {
                send(exchange, 200, "image/png", body);
            } else {
                send(exchange, 200, "application/octet-stream", body);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Runs the server until the process ends.
     *
     * @param args [port (default 8089)] [data folder (default stubs/appserver)]
     * @throws IOException if the port cannot be bound
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : DEFAULT_FOLDER);
        AppListServer server = new AppListServer(port, folder);
        System.out.println("Serving " + folder.getAbsolutePath() + " at " + server.getAppListUrl());
    }
}
