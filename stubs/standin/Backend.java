package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hospital backend (not available here): a small HTTP server on 127.0.0.1 that keeps its
 * records in memory, loaded from backend-data.json beside this file, and answers the app's POST paths with the
 * envelope {success, entity, message, errorCode, token}. Requests for other hosts (the update host and the pay
 * hosts) reach it through the JVM's http.proxyHost setting and are answered by host and path.
 * Start on its own: see README ("The stand-in backend").
 */
public class Backend {

    public static final int PORT = 18080;

    /** A handler answers one path; it returns the entity or throws Fail. */
    public interface Handler {
        JsonElement handle(Req req) throws Fail;
    }

    /** One request: host, path, JSON body and headers. */
    public static class Req {
        public String host;
        public String path;
        public JsonObject body;
        public Map<String, String> headers = new HashMap<>();

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A failed answer: success false with a message and, for user requests, an error code. */
    public static class Fail extends Exception {
        final String errorCode;

        public Fail(String message) {
            this(message, null);
        }

        public Fail(String message, String errorCode) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    public final JsonObject db;
    /** Issued tokens: token -> username. */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public Backend(File data) throws IOException {
        try (InputStream in = new FileInputStream(data)) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Routes.install(this);
    }

    /** Loads stubs/standin/backend-data.json (relative to the project directory) and listens on PORT. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(new File("stubs/standin/backend-data.json"));
        backend.listen(PORT);
        return backend;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        rawRoutes.forEach(this::rawContext);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The records of a collection. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The records of a collection whose given fields equal the request's values for them (absent values match all). */
    public JsonArray select(String name, Req req, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(name)) {
            boolean match = true;
            for (String key : keys) {
                String want = req.str(key);
                JsonElement have = e.getAsJsonObject().get(key);
                if (want != null && (have == null || !want.equals(have.getAsString()))) {
                    match = false;
                }
            }
            if (match) {
                out.add(e);
            }
        }
        return out;
    }

    /** A new token for the user. */
    public String issueToken(String username) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        return token;
    }

    /**
     * The user of a user request (headers username and token, or username and password on re-login).
     * An unknown user answers errorCode 101 (log out), a stale token 102 (log in again); the re-login with the
     * password answers just a new token (Relogin), and the app sends the request again with it.
     */
    public JsonObject user(Req req) throws Fail {
        JsonObject user = find("users", "telMobile", req.headers.get("username"));
        if (user == null) {
            throw new Fail("请先登录", "101");
        }
        String password = req.headers.get("password");
        if (password != null && password.equals(user.get("password").getAsString())) {
            throw new Relogin(issueToken(user.get("telMobile").getAsString()));
        }
        if (password != null || !user.get("telMobile").getAsString().equals(tokens.get(req.headers.get("token")))) {
            throw new Fail("登录已过期", "102");
        }
        return user;
    }

    /** The first record of a collection whose field equals the value, or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : table(name)) {
            JsonElement have = e.getAsJsonObject().get(key);
            if (have != null && !have.isJsonNull() && have.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost() : "127.0.0.1";
        req.path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().trim().toLowerCase(), h.getValue().get(0));
        }
        String text = read(exchange.getRequestBody());
        JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        req.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();

        JsonObject file = find("files", "path", req.host + req.path);
        if (file != null) { // a file the backend holds (a download), sent as it is
            send(exchange, 200, file.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = new JsonObject();
        Handler handler = routes.get(req.path.startsWith("/") ? req.path.substring(1) : req.path);
        if (handler == null) {
            handler = routes.get(req.host + req.path);
        }
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.addProperty("success", false);
            answer.addProperty("message", "no such path: " + req.path);
        } else {
            try {
                JsonElement entity = handler.handle(req);
                answer.addProperty("success", true);
                if (entity != null && entity.isJsonObject() && entity.getAsJsonObject().has("token")) {
                    answer.add("token", entity.getAsJsonObject().get("token"));
                }
                answer.add("entity", entity);
            } catch (Relogin r) {
                answer.addProperty("success", true);
                answer.addProperty("token", r.token);
            } catch (Fail f) {
                answer.addProperty("success", false);
                answer.addProperty("message", f.getMessage());
                if (f.errorCode != null) {
                    answer.addProperty("errorCode", f.errorCode);
                }
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        send(exchange, status, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] out) throws IOException {
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in backend on http://127.0.0.1:" + PORT + "/");
    }

    /** A re-login (username and password headers): the answer is success with a new token, the path is not run. */
    public static class Relogin extends Fail {
        final String token;

        Relogin(String token) {
            super("relogin");
            this.token = token;
        }
    }

    /** Paths of outside services that answer in their own format (no envelope): path prefix -> handler. */
    private final Map<String, Handler> rawRoutes = new HashMap<>();

    /**
     * Requests whose path starts with the prefix (any host) get the handler's JSON as it is, without the envelope;
     * the query's fields join the body's. A Fail answers status 500 with its message.
     */
    public void routeRaw(String prefix, Handler handler) {
        rawRoutes.put(prefix, handler);
        if (server != null) {
            rawContext(prefix, handler);
        }
    }

    /** The handler now registered for a path (e.g. to wrap it), or null. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    private void rawContext(String prefix, Handler handler) {
        server.createContext(prefix, exchange -> {
            Req req = new Req();
            req.host = exchange.getRequestURI().getHost();
            req.path = exchange.getRequestURI().getPath();
            String text = read(exchange.getRequestBody());
            JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            req.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                req.body.addProperty(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            int status = 200;
            byte[] out;
            try {
                out = new Gson().toJson(handler.handle(req)).getBytes(StandardCharsets.UTF_8);
            } catch (Fail f) {
                status = 500;
                out = f.getMessage().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private final java.util.Set<String> files = new java.util.HashSet<>();

    /** Serves fixed bytes (e.g. a placeholder picture) at every path under the prefix, once the server listens. */
    public void serveFile(String prefix, String contentType, byte[] content) {
        if (server == null || !files.add(prefix)) {
            return;
        }
        server.createContext(prefix, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content);
            }
        });
    }
}
