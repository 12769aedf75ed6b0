// Stand-in for the app's backend, which can't be had here: a small JDK HttpServer on 127.0.0.1 that
// serves the paths ApiService calls from the data files beside it (data/*.json), and stores what users
// send (accounts, collections, play records...) in memory. Billing answers unpaid.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    /** The setting that gives the app's API wrappers their base URL (BaseMyConfigConstant.API_BASE_URL_PROPERTY). */
    public static final String BASE_URL_PROPERTY = "qinzi.api.base";

    interface Route {
        JsonElement answer(JsonObject request);
    }

    /** A path answered without the {code, msg, data} envelope: files, XML, the Dangbei open API. */
    interface RawRoute {
        Raw answer(String path, JsonObject request);
    }

    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        Raw(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawRoute> rawRoutes = new HashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    private Users users;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free port of 127.0.0.1 and points the app's base-URL setting at it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        Users users = new Users(server);
        server.users = users;
        Content content = new Content(server, users);
        new Shop(server, users);
        new Extras(server, content);
        new OlderVersionRoutes(server, content);
        new LaterVersionRoutes(server, content);
        server.http.createContext("/", server::handle);
        server.http.start();
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Replaces a data file's content (e.g. "ads" with "[]") for the calls that follow. */
    public void replaceData(String name, String json) {
        data.put(name, JsonParser.parseString(json));
    }

    /** What the server made for a test to read from its store: the verification code it logged for the phone. */
    public String verificationCode(String phone) {
        return users.code(phone);
    }

    /** The last QR-login token the server issued (confirmed by POST standin/confirmQrLogin). */
    public String qrToken() {
        return users.lastQrToken;
    }

    /** The stored user with the phone (passwd as the app sends it, creditsCount...), or null. */
    public JsonObject user(String phone) {
        return users.byPhone(phone);
    }

    /** The stored list of the user with the phone: "blacklist", "playRecords", "collections"... */
    public JsonArray mine(String phone, String name) {
        JsonObject request = new JsonObject();
        request.addProperty("userId", str(users.byPhone(phone), "id"));
        return users.mine(request, name);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for the path, or null. */
    Route route(String path) {
        return routes.get(path);
    }

    /** Answers every path that starts with the prefix. */
    void raw(String prefix, RawRoute route) {
        rawRoutes.put(prefix, route);
    }

    /** The data file data/<name>.json (or its replacement); callers copy what they change. */
    JsonElement data(String name) {
        JsonElement element = data.get(name);
        if (element == null) {
            InputStream in = StandInServer.class.getResourceAsStream("data/" + name + ".json");
            element = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            data.put(name, element);
        }
        return element;
    }

    JsonArray array(String name) {
        return data(name).getAsJsonArray();
    }

    JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    //////////////////// 应答的形状 ////////////////////

    /** A bean object from name/value pairs: {"total": 3, "data": {...}}. */
    JsonObject bean(Object... keyValues) {
        JsonObject bean = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            bean.add((String) keyValues[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return bean;
    }

    /** ReSultState: {"data": {"retCode": "0"|"1", "retMsg", "status": "OK"|"FAIL", "user"}}. */
    JsonObject state(boolean ok, String msg, JsonElement user) {
        JsonObject state = bean("retCode", ok ? "0" : "1", "retMsg", msg, "status", ok ? "OK" : "FAIL");
        if (user != null) {
            state.add("user", user);
        }
        return bean("data", state);
    }

    JsonObject ok(String msg) {
        return state(true, msg, null);
    }

    JsonObject fail(String msg) {
        return state(false, msg, null);
    }

    /** A page of the list: {"total": n, "data": {key: [...]}}; pageNum from 1, no pageSize = all. */
    JsonObject page(JsonArray list, JsonObject request, String key) {
        return bean("total", list.size(), "data", bean(key, slice(list, request)));
    }

    static JsonArray slice(JsonArray list, JsonObject request) {
        int size = num(request, "pageSize", list.size());
        int from = (num(request, "pageNum", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.isJsonObject() || e.isJsonArray() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The element of the list whose key equals the value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The object with only the named fields. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                picked.add(key, o.get(key));
            }
        }
        return picked;
    }

    //////////////////// HTTP ////////////////////

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject request = new JsonObject();
        parse(exchange.getRequestURI().getRawQuery(), request);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            merge(JsonParser.parseString(body).getAsJsonObject(), request);
        } else {
            parse(body, request);
        }
        // 表单请求 params=<JSON>
        String params = str(request, "params");
        if (params != null && params.startsWith("{")) {
            merge(JsonParser.parseString(params).getAsJsonObject(), request);
        }
        int status = 200;
        Raw answer;
        try {
            answer = answer(path, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
            status = 500;
        }
        if (answer == null) {
            status = status == 200 ? 404 : status;
            answer = new Raw("text/plain;charset=UTF-8", (status == 404 ? "no such path: " : "error at: ") + path);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(status, answer.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    private Raw answer(String path, JsonObject request) {
        Route route = routes.get(path);
        if (route != null) {
            JsonElement bean = route.answer(request);
            String json = gson.toJson(bean("code", 0, "msg", "ok", "data", bean == null ? JsonNull.INSTANCE : bean));
            return new Raw("application/json;charset=UTF-8", json.replace("{base}", baseUrl()));
        }
        for (Map.Entry<String, RawRoute> e : rawRoutes.entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue().answer(path, request);
            }
        }
        return null;
    }

    private static void merge(JsonObject from, JsonObject into) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    private static void parse(String form, JsonObject into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
