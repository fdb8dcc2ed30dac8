// Stand-in for the app's remote server (https://ringtones.example and https://music.example):
// the status file popular2020cc/pop2019.json, the catalog popular2020cc/ (Bearer token required)
// and the audio files its "Link" fields point to. It serves data/<host>/<path> (a path ending in
// "/" is served from its index.json); a file at <java.io.tmpdir>/standin-server/<host>/<path>
// is served in its place, so a test can change an answer (e.g. appstat 1) and delete it after.
// Start from the repo root: java stubs/server/StandInServer.java [server folder]
// Clients: -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=stubs/server/standin.p12
//          -Djavax.net.ssl.trustStorePassword=standin

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    static final char[] PASSWORD = "standin".toCharArray();

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : "stubs/server").toAbsolutePath();
        Path data = dir.resolve("data");
        Path overlay = Path.of(System.getProperty("java.io.tmpdir"), "standin-server").toAbsolutePath();

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            // Another copy already serves the port: callers may start this unconditionally.
            System.exit(0);
            return;
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("standin.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(context));

        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, data, overlay);
            } catch (IOException e) {
                System.out.println("stand-in server: " + e);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stand-in server ready on https://127.0.0.1:443");
    }

    static void handle(HttpExchange exchange, Path data, Path overlay) throws IOException {
        String method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        System.out.println(method + " " + host + path);
        if (!method.equals("GET")) {
            send(exchange, 405, "text/plain", "Method not allowed".getBytes());
            return;
        }
        if (host == null) {
            send(exchange, 400, "text/plain", "No Host header".getBytes());
            return;
        }
        // A directory path is the API (the catalog): it answers only a Bearer token.
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (path.endsWith("/") && (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "Unauthorized".getBytes());
            return;
        }
        String name = host.replaceFirst(":\\d+$", "").toLowerCase() + path + (path.endsWith("/") ? "index.json" : "");
        Path file = overlay.resolve(name).normalize();
        if (!Files.isRegularFile(file)) {
            file = data.resolve(name).normalize();
        }
        if (!(file.startsWith(overlay) || file.startsWith(data)) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes());
            return;
        }
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
