package com.tormeno.stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the kiosk's cloud server (the one the app calls at SpUtils.getPERSONAL_BASE_URL()):
 * a plain JDK HTTP server on loopback. Its data is the seed file seed.json shipped beside it, kept
 * in memory and changed by the requests (loans, returns, ...). Each endpoint answers from that data
 * and the request. Paths are matched without regard to case or a leading slash.
 * <p>
 * Start: {@code java -cp stubs-server.jar:gson.jar com.tormeno.stubs.server.StubServer [port]}
 * (port 0 or none = a free one; the port is printed once it listens).
 */
public class StubServer {

    /** One request: its path, parameters (query and form body), JSON body and headers. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public final Map<String, List<String>> headers;
        public final String base;
        /** The raw request body. */
        public byte[] body = new byte[0];

        Req(String method, String path, Map<String, List<String>> headers, String base) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.base = base;
        }

        /** The parameter of that name, from the query, the form or the JSON body, any case; "" if absent. */
        public String get(String name) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
            }
            return "";
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** A list parameter: a JSON array, or a string separated by "|" or ",". */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonArray()) {
                    for (JsonElement x : e.getValue().getAsJsonArray()) out.add(x.getAsString());
                    return out;
                }
            }
            for (String s : get(name).split("[|,]")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return "";
        }
    }

    /** A reply: HTTP status, content type and body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public final JsonObject data;
    /** The paths received, in order, for tests that check what the app asked for. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    final Set<String> tokens = new HashSet<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer http;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        relativeDates();
        StartApi.register(this);
        UserApi.register(this);
        Circulation.register(this);
        Search.register(this);
        FindApi.register(this);
        ClassCardApi.register(this);
        Rankings.register(this);
        AppStore.register(this);
        Collection.register(this);
        Union.register(this);
        Reservations.register(this);
        Gym.register(this);
        Account.register(this);
        People.register(this);
        Content.register(this);
        Evaluation.register(this);
        Activities.register(this);
        Media.register(this);
    }

    /**
     * Seed rows may give their time as days before today ("daysAgo", and "returnDaysAgo" for a
     * loan given back), so that week and month figures have data whenever the server starts: the
     * row's itemCircTime (loans, with a due date 30 days later), dutyDate or createTime is set from it.
     */
    private void relativeDates() {
        for (Map.Entry<String, JsonElement> t : data.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("daysAgo")) continue;
                JsonObject o = e.getAsJsonObject();
                int days = o.remove("daysAgo").getAsInt();
                if (o.has("itemCircTime")) {
                    o.addProperty("itemCircTime", daysAgo(days));
                    o.addProperty("dueReturnDate", daysAgo(days - 30).substring(0, 10) + " 23:59:59");
                } else {
                    o.addProperty(o.has("dutyDate") ? "dutyDate" : "createTime", daysAgo(days));
                }
                if (o.has("returnDaysAgo")) o.addProperty("returnTime", daysAgo(o.remove("returnDaysAgo").getAsInt()));
            }
        }
    }

    /** That many days before now (after, if negative), as yyyy-MM-dd HH:mm:ss. */
    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** Registers an endpoint that needs a valid token. */
    void route(String path, Function<Req, Object> handler) {
        routes.put(key(path), handler);
    }

    /** Registers an endpoint that answers without a token. */
    void openRoute(String path, Function<Req, Object> handler) {
        route(path, handler);
        open.add(key(path));
    }

    private static String key(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        return path.toLowerCase(Locale.ROOT);
    }

    /** Starts listening on 127.0.0.1 at that port (0 = a free one) and returns this server. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app stores as its server address. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // A path written with a leading slash after the base URL ("//micro/...") parses as an
            // authority: it is put back in front of the path.
            URI uri = ex.getRequestURI();
            String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? uri.getRawAuthority() : "") + uri.getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod(), key(URLDecoder.decode(raw, "UTF-8")), ex.getRequestHeaders(),
                    "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            r.body = readAll(ex.getRequestBody());
            String body = new String(r.body, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                r.json = JsonParser.parseString(body).getAsJsonObject();
            } else if (!r.header("Content-Type").startsWith("multipart/")) {
                parseForm(body, r.params);
            }
            received.add(r.path);
            Function<Req, Object> h = routes.get(r.path);
            if (h == null) {
                reply = json(404, fail(404, "请求地址未找到"));
            } else if (!open.contains(r.path) && !authorised(r)) {
                reply = json(401, error("invalid_token"));
            } else {
                Object out = h.apply(r);
                reply = out instanceof Reply ? (Reply) out : json(200, (JsonElement) out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, fail(500, "系统繁忙"));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Any Authorization header "Bearer <token>" naming a token this server issued. */
    private boolean authorised(Req r) {
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("Authorization")) continue;
            for (String v : e.getValue()) {
                if (v.startsWith("Bearer ") && tokens.contains(v.substring(7).trim())) return true;
            }
        }
        return false;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply file(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    static JsonObject error(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }

    /**
     * The reply envelope. It carries both status sets that the app's beans read: code/msg/success
     * and errorcode/errormsg/iserror, with 0 for success.
     */
    static JsonObject ok(JsonElement data) {
        JsonObject o = status(0, "成功");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        return status(code, msg);
    }

    private static JsonObject status(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", code == 0);
        o.addProperty("errorcode", code);
        o.addProperty("errormsg", code == 0 ? "" : msg);
        o.addProperty("iserror", code != 0);
        o.addProperty("operatetime", now());
        return o;
    }

    /** A paged list: data {list, total} of the page (1 based) of that many rows. */
    static JsonObject page(List<JsonObject> all, int page, int rows) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
        for (int i = from; i < all.size() && i < from + rows; i++) list.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        return d;
    }

    static JsonObject listOf(List<JsonObject> all) {
        return page(all, 1, Integer.MAX_VALUE);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The objects of a seed array. */
    List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = data.getAsJsonArray(table);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** The seed array of that name, made empty when the seed has none, for endpoints that add rows. */
    JsonArray table(String table) {
        if (!data.has(table)) data.add(table, new JsonArray());
        return data.getAsJsonArray(table);
    }

    /** The first object of a seed array whose field equals the value (ignoring case); null if none. */
    JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : all(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server listening on " + s.baseUrl());
    }
}
