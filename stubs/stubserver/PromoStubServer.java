// Stands in for the app's promo and sponsor server (an ad/promo service, not rebuilt): serves the
// files under a root folder and answers the two sponsor POSTs, on 127.0.0.1.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PromoStubServer {
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    private final Path root;
    private final List<String> clicks = new CopyOnWriteArrayList<>();
    private final List<String> served = new CopyOnWriteArrayList<>();
    private final AtomicInteger settingsRequests = new AtomicInteger();

    private PromoStubServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /** Binds 127.0.0.1 on the given port (0 picks a free one) and serves the files under root. */
    public static PromoStubServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        PromoStubServer stub = new PromoStubServer(server, root.getCanonicalFile().toPath());
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The bodies of the click reports received so far, oldest first. */
    public List<String> clicks() {
        return clicks;
    }

    /** The paths of the files served so far, oldest first. */
    public List<String> served() {
        return served;
    }

    /** How many sponsor settings requests have come in; each is counted before it is answered. */
    public int settingsRequests() {
        return settingsRequests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Path file = method.equals("GET") ? resolve(path.substring(1)) : null;
            if (method.equals("POST") && path.equals("/api/sponsor/settings")) {
                settingsRequests.incrementAndGet();
                JsonObject body = parse(readBody(ex));
                JsonElement pkg = body != null ? body.get("package") : null;
                if (pkg == null || !pkg.isJsonPrimitive()) {
                    send(ex, 400, JSON, reply("0", "malformed body"));
                } else if ((file = resolve("sponsor/" + pkg.getAsString() + ".json")) != null) {
                    send(ex, 200, JSON, withBase(file));
                } else {
                    send(ex, 200, JSON, reply("0", "no sponsor settings for " + pkg.getAsString()));
                }
            } else if (method.equals("POST") && path.equals("/api/sponsor/click")) {
                String raw = readBody(ex);
                if (parse(raw) == null) {
                    send(ex, 400, JSON, reply("0", "malformed body"));
                    return;
                }
                clicks.add(raw);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "1");
                answer.addProperty("message", "click recorded");
                answer.addProperty("count", clicks.size());
                send(ex, 200, JSON, answer.toString());
            } else if (file != null) {
                served.add(path);
                String name = file.getFileName().toString();
                if (name.endsWith(".json"))
                    send(ex, 200, JSON, withBase(file));
                else
                    send(ex, 200, typeOf(name), Files.readAllBytes(file));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        }
    }

    /** The regular file at the relative path under root, or null if absent or outside root. */
    private Path resolve(String relative) {
        try {
            Path file = root.resolve(relative).normalize();
            return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    private String withBase(Path file) throws IOException {
        return Files.readString(file).replace("${BASE}", baseUrl());
    }

    private static String typeOf(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static String readBody(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The text as a JSON object, or null when it is not one. */
    private static JsonObject parse(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String reply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply.toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Arguments: root folder (default stubs/promo-server) and port (default 8480). */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/promo-server");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8480;
        System.out.println(start(root, port).baseUrl());
    }
}
