// Stands in for the app's backend (HOST_API/HOST_APP of network/URL.java, clockin/common/URL.java, app/lx/network/URL.java): an HTTP server on 127.0.0.1 answering in the app's LzyResponse form from in-memory state seeded by stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start it with {@link #start(int)} (0 = any free port); it answers under the returned base URL
 * "http://127.0.0.1:port/". The app reaches it only through its host setting: SharedPreferences
 * "draremex_accounting_life_sp_name", keys "KEY_USER_HOST_API" and "KEY_USER_HOST_APP", set to that
 * base URL before com.draremex.academy.network.URL is first loaded. From a shell:
 * java -cp target/classes:gson.jar server.StandInServer [port] [seed.json].
 * <p>
 * Every answer is HTTP 200 with {"s","m","data","currServerDate"[,"pagination"]}; s=1 is success.
 * An endpoint that needs a login answers the kick code (seed config "kickCode") when sk/uid name
 * no live session. A path with no handler answers s=404 "not served" and is logged.
 * Lesson files (files/<name>) are the exception: raw bytes, see DownloadEndpoints; so is the agreement page
 * (ea/agreement.html), see LessonEndpoints.
 */
public final class StandInServer {

    public static final int OK = 1;
    public static final int NOT_SERVED = 404;
    public static final int SERVER_ERROR = 500;

    /** One endpoint: whether it needs a session, and what it computes. */
    interface Handler {
        Object handle(Call call);
    }

    static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    /** One page of a longer list: the envelope's pagination counts the whole list, pageSize rows a page. */
    static final class Page {
        final JsonArray rows;
        final int totalCount;
        final int pageSize;

        Page(JsonArray rows, int totalCount, int pageSize) {
            this.rows = rows;
            this.totalCount = totalCount;
            this.pageSize = pageSize;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        Endpoints.register(ROUTES);
        AccountEndpoints.register(ROUTES);
        LessonEndpoints.register(ROUTES);
        OrderEndpoints.register(ROUTES);
        LiveEndpoints.register(ROUTES);
        ExamEndpoints.register(ROUTES);
        VodEndpoints.register(ROUTES);
        HomeEndpoints.register(ROUTES);
        QuestionEndpoints.register(ROUTES);
        ClockInEndpoints.register(ROUTES);
        ViewsEndpoints.register(ROUTES);
        RefundEndpoints.register(ROUTES);
    }

    private static HttpServer server;
    private static State state;
    /** Volatile, so handlers read it without the lock that stop() holds while it waits for them. */
    private static volatile String baseUrl;

    private StandInServer() {
    }

    /** Starts on 127.0.0.1 with the seed found by {@link State#locateSeed()}; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        return start(port, State.locateSeed());
    }

    /**
     * Starts with fresh state from the given seed file. A running server asked for port 0 or its
     * own port keeps that port and only gets fresh state: the app builds its endpoint URLs once per
     * class loader, so tests should keep one base URL. Another port restarts it there.
     */
    public static synchronized String start(int port, File seed) throws IOException {
        if (server != null && (port == 0 || port == server.getAddress().getPort())) {
            state = State.load(seed);
            return baseUrl;
        }
        stop();
        state = State.load(seed);
        // Without TCP_NODELAY each answer waits ~40 ms on a delayed ACK (read once, by the JDK).
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::exchange);
        // Uploaded pictures are raw bytes too (QuestionEndpoints keeps them).
        server.createContext("/uploads/", ex -> QuestionEndpoints.serveUpload(ex, state));
        // No executor: exchanges run one at a time on the server's thread, each under the state's lock,
        // so that a test reads the state (State.copy) between two calls.
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The live state, e.g. to read what a job changed. */
    public static synchronized State state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stand-in server at " + url);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        if (DownloadEndpoints.serve(ex, state) || LessonEndpoints.agreementPage(ex, state)) {
            return;
        }
        JsonObject reply;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            String text = null;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), params, files);
            } else if (body.length > 0) {
                text = new String(body, StandardCharsets.UTF_8);
            }
            // A URL that joins "host/" and "/path" asks for "//path", which the URI reads as an authority.
            String authority = ex.getRequestURI().getRawAuthority();
            String path = ((authority == null ? "" : authority) + ex.getRequestURI().getPath()).trim().replaceAll("/+", "/").replaceFirst("^/", "");
            synchronized (state) {
                reply = dispatch(new Call(state, ex.getRequestMethod(), path, params, text, files));
            }
        } catch (RuntimeException e) {
            System.err.println("[stand-in] " + ex.getRequestURI() + " failed: " + e);
            reply = envelope(SERVER_ERROR, "服务器错误: " + e.getMessage(), null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static JsonObject dispatch(Call call) {
        Route route = ROUTES.get(call.path);
        // A path that ends in an id (".../123.do") is served by the route registered as ".../{id}.do".
        route = route != null ? route : ROUTES.get(call.path.replaceFirst("/\\d+\\.do$", "/{id}.do"));
        if (route == null) {
            call.state.unserved.add(call.method + " " + call.path);
            System.err.println("[stand-in] not served: " + call.method + " " + call.path + " " + call.params.keySet());
            return envelope(NOT_SERVED, "接口未提供: " + call.path, null);
        }
        call.user = call.state.sessionUser(call.param("sk"), call.param("uid"));
        if (route.needsLogin && call.user == null) {
            return envelope(call.state.kickCode(), "登录已失效，请重新登录", null);
        }
        try {
            Object data = route.handler.handle(call);
            if (data instanceof Page) {
                Page page = (Page) data;
                JsonObject o = envelope(OK, "success", page.rows);
                JsonObject pagination = o.getAsJsonObject("pagination");
                pagination.addProperty("totalCount", page.totalCount);
                pagination.addProperty("totalPages", (page.totalCount + page.pageSize - 1) / page.pageSize);
                return o;
            }
            return envelope(OK, "success", data == null ? null : GSON.toJsonTree(data));
        } catch (Call.Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    private static JsonObject envelope(int s, String m, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("s", s);
        o.addProperty("m", m);
        if (data != null && !data.isJsonNull()) {
            o.add("data", data);
            if (data.isJsonArray()) {
                int n = ((JsonArray) data).size();
                JsonObject pagination = new JsonObject();
                pagination.addProperty("totalCount", n);
                pagination.addProperty("totalPages", n == 0 ? 0 : 1);
                o.add("pagination", pagination);
            }
        }
        o.addProperty("currServerDate", state == null ? System.currentTimeMillis() : state.now());
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Text parts become params; parts with a filename are kept as bytes under their name ("name#n" when it repeats). */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                                       Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes to chars one to one, so the parts can be cut as text and turned back.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headerValue(headers, "filename") != null) {
                files.put(files.containsKey(name) ? name + "#" + files.size() : name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
