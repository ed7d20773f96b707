// Stand-in for the county's social-security server (www.portal-service.example:8386/jsrs) and for
// Baidu's LBS geosearch API (api.map.baidu.com), which can't be had here. The app reaches it through
// the JVM's http.proxyHost/http.proxyPort, so it answers absolute-URI requests by host and path.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String BAIDU_HOST = "api.map.baidu.com";
    static final String PROJECT = "/jsrs";

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    static class Req {
        String method;
        String host;
        String path;
        String contentType;
        byte[] body;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();

        String p(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }
    }

    static class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static Reply json(int status, Object o) {
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply envelope(boolean success, String message, Object body) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        return json(200, o);
    }

    static Reply ok(Object body) {
        return envelope(true, "操作成功", body);
    }

    static Reply ok(String message, Object body) {
        return envelope(true, message, body);
    }

    static Reply fail(String message) {
        return envelope(false, message, null);
    }

    static Reply notFound(String message) {
        return json(404, envelopeObject(message));
    }

    static Reply expired() {
        return fail("登录失效，请重新登录");
    }

    private final Map<String, Route> social = new HashMap<>();
    private final Map<String, Route> baidu = new HashMap<>();
    private final State state;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    StubServer(State state) {
        this.state = state;
        new AccountApi(state).register(this);
        new ContentApi(state).register(this);
    }

    void on(String method, String path, Handler h) {
        social.put(path, new Route(method, h));
    }

    void onBaidu(String method, String path, Handler h) {
        baidu.put(path, new Route(method, h));
    }

    /** Starts a server on 127.0.0.1 with fresh state from the seed (system property stubserver.seed, else stubs/server/seed.json). */
    public static StubServer start(int port) {
        try {
            Path seed = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
            String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
            StubServer s = new StubServer(new State(JsonParser.parseString(text).getAsJsonObject()));
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.server.createContext("/", s::serve);
            s.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String lastSms(String mobile, int sendType) {
        synchronized (state) {
            return state.lastSms(mobile, sendType);
        }
    }

    /** The request lines received so far (method and request URI), as a server's access log keeps them. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            Req r = read(ex);
            reply = dispatch(r);
            System.out.println("[stub] " + r.method + " " + r.host + r.path + " -> " + reply.status);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, envelopeObject("服务器内部错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.bytes);
        }
    }

    private static JsonObject envelopeObject(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.add("body", null);
        return o;
    }

    private Reply dispatch(Req r) throws Exception {
        String path = r.path;
        Map<String, Route> routes = null;
        if (path.startsWith("/_stub/")) {
            routes = social;
        } else if (BAIDU_HOST.equals(r.host)) {
            routes = baidu;
        } else if (path.equals(PROJECT) || path.startsWith(PROJECT + "/")) {
            routes = social;
            path = path.substring(PROJECT.length());
            if (path.isEmpty()) {
                path = "/";
            }
        }
        Route route = routes == null ? null : routes.get(path);
        if (route == null && routes != null) {
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
        }
        if (route == null) {
            return notFound("接口不存在: " + r.path);
        }
        if (!route.method.equals(r.method)) {
            return json(405, envelopeObject("不支持的请求方法: " + r.method));
        }
        synchronized (state) {
            return route.handler.handle(r);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        r.host = host == null ? "" : host.toLowerCase();
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        r.path = decode(path);
        parse(uri.getRawQuery(), r.query);
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.body = readAll(ex.getRequestBody());
        if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(r.body, StandardCharsets.UTF_8), r.form);
        } else if (r.contentType != null && r.contentType.startsWith("multipart/form-data")) {
            for (Map.Entry<String, byte[]> part : Multipart.parts(r.contentType, r.body).entrySet()) {
                if (!part.getKey().startsWith("file:")) {
                    r.form.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                }
            }
        }
        return r;
    }

    static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8386;
        StubServer s = start(port);
        System.out.println("stub server listening on 127.0.0.1:" + s.port()
                + " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }
}
