/*
 * Stand-in for the farm backend (not the real server): a small HTTP server on 127.0.0.1 that answers the
 * paths the app's Api (data/retrofit/Api.kt) and the legacy RxJava interfaces (api/*Api.java) call. It keeps
 * its state in memory, starting from farm-seed.json beside it, and computes every answer from that state.
 * Start it by hand with `FarmServer <port>`, or in-process with FarmServer.start(0) (tests).
 */
package farmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public final class FarmServer {
    /** Codes the app checks (data/Observer.kt, the login and bind screens). */
    public static final int OK = 0, FAIL = 1, TOKEN_INVALID = 440002, FIRST_LOGIN = 440006, NEED_TO_PAY = 440007,
            WRONG_PASSWORD = 440001, WRONG_CODE = 440004, NOT_FOUND = 440404;

    /** A request that the server refuses with a code and message. */
    public static final class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its JSON parameters, the caller (by Authorization token) and the state. */
    public static final class Call {
        public final JsonObject params;
        public final Map<String, String> query;
        public final byte[] body;
        public final String contentType;
        public final JsonObject user;
        public final FarmServer server;
        /** The caller's Authorization token, and its Client-Timezone header (hours, as the app's Client sends it). */
        final String token, timezone;

        Call(FarmServer server, JsonObject params, Map<String, String> query, byte[] body, String contentType, JsonObject user,
             String token, String timezone) {
            this.server = server;
            this.params = params;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.user = user;
            this.token = token;
            this.timezone = timezone;
        }

        /**
         * The start of the caller's day, in epoch seconds. The app's Client sends Client-Timezone as UTC less local
         * time in hours (UTC+8 sends "-8"); no header is UTC.
         */
        public long startOfToday() {
            long offset = timezone == null || !timezone.trim().matches("[+-]?[0-9]+") ? 0 : -Long.parseLong(timezone.trim().replace("+", "")) * 3600;
            long local = Farming.now() + offset;
            return local - Math.floorMod(local, 86400L) - offset;
        }

        public JsonObject me() {
            if (user == null) throw new Refusal(TOKEN_INVALID, "token invalid");
            return user;
        }

        /** The farm the caller is logged into. */
        public int farmId() {
            return Json.i(me(), "farm_id");
        }

        public String s(String key) {
            return Json.s(params, key);
        }

        public int i(String key) {
            return Json.i(params, key);
        }

        public long l(String key) {
            return Json.l(params, key);
        }

        public boolean has(String key) {
            return params.has(key) && !params.get(key).isJsonNull() && !Json.s(params, key).isEmpty();
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final JsonObject db;
    final KeyPair keys;
    final Map<String, Integer> tokens = new HashMap<>();
    /** The last code "sent" to each phone or e-mail (printed to the log instead). */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final HttpServer http;
    final DeviceSockets sockets;
    private int nextId;

    private FarmServer(int port) throws IOException {
        try (InputStream in = FarmServer.class.getResourceAsStream("farm-seed.json")) {
            if (in == null) throw new IOException("farm-seed.json is not on the class path");
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        resolveTimes(db, System.currentTimeMillis() / 1000);
        nextId = 1000;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        Account.register(this);
        Farming.register(this);
        Places.register(this);
        Devices.register(this);
        Boards.register(this);
        Stock.register(this);
        People.register(this);
        Messages.register(this);
        Legacy.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        sockets = new DeviceSockets(this);
    }

    /** Seed times are written relative to the start ("now-3600" is an hour ago): turn them into epoch seconds. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int k = 0; k < array.size(); k++) {
                Long t = relative(array.get(k), now);
                if (t != null) array.set(k, new JsonPrimitive(t));
                else resolveTimes(array.get(k), now);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                Long t = relative(entry.getValue(), now);
                if (t != null) entry.setValue(new JsonPrimitive(t));
                else resolveTimes(entry.getValue(), now);
            }
        }
    }

    private static Long relative(JsonElement e, long now) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        String v = e.getAsString();
        if (!v.matches("now([+-][0-9]+)?")) return null;
        return v.length() == 3 ? now : now + Long.parseLong(v.substring(3).replace("+", ""));
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static FarmServer start(int port) throws IOException {
        return new FarmServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        FarmServer server = start(port);
        System.out.println("farm backend stand-in on " + server.baseUrl() + ", device socket " + server.deviceSocketUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Where the app's device socket (AppConfig.deviceSocketUrl) reaches this stand-in. */
    public String deviceSocketUrl() {
        return sockets.url();
    }

    public void stop() {
        http.stop(0);
        sockets.close();
    }

    void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    synchronized int newId() {
        return ++nextId;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The code last "sent" to a phone number or e-mail address, for a person or test to type in. */
    public synchronized String sentCode(String to) {
        return codes.get(to);
    }

    synchronized String sendCode(String to) {
        String code = String.valueOf(1000 + (int) (Math.random() * 9000)); // the app takes four digits
        codes.put(to, code);
        System.out.println("farm backend stand-in: code " + code + " sent to " + to);
        return code;
    }

    String publicKeyPem() {
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keys.getPublic().getEncoded());
        return "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----";
    }

    /** Decrypts a password the app encrypted with the public key (RSA, PKCS#1 padding, base64). */
    String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(WRONG_PASSWORD, "password can't be read");
        }
    }

    synchronized String issueToken(int userId) {
        String token = "Bearer " + java.util.UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Object answer;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                if (file == null) {
                    status = 404;
                    answer = new byte[0];
                } else {
                    answer = file;
                }
                type = "application/octet-stream";
            } else {
                answer = gson.toJson(dispatch(path, exchange, body)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = ("{\"msg\":\"" + e + "\",\"code\":" + FAIL + ",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        byte[] bytes = (byte[]) answer;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object dispatch(String path, HttpExchange exchange, byte[] body) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String key = path.startsWith("/mobile/") ? path.substring("/mobile/".length()) : path.substring(1);
        Handler handler = handlers.containsKey(key) ? handlers.get(key) : handlers.get(name);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject params = new JsonObject();
        if (contentType != null && contentType.contains("json") && body.length > 0) {
            params = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = null;
        if (auth != null && tokens.containsKey(auth)) user = Json.byId(table("users"), tokens.get(auth));
        JsonObject result = new JsonObject();
        if (handler == null) {
            result.addProperty("msg", "no such call: " + path);
            result.addProperty("code", NOT_FOUND);
            result.add("data", JsonNull.INSTANCE);
            return result;
        }
        try {
            Object data = handler.handle(new Call(this, params, query, body, contentType, user, auth,
                    exchange.getRequestHeaders().getFirst("Client-Timezone")));
            if (data instanceof Raw) return ((Raw) data).value;
            result.addProperty("msg", "ok");
            result.addProperty("code", OK);
            // a call that answers nothing still sends an (empty) object: the app's success callbacks take non-null data
            result.add("data", data == null ? new JsonObject() : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Refusal refusal) {
            result.addProperty("msg", refusal.getMessage());
            result.addProperty("code", refusal.code);
            result.add("data", JsonNull.INSTANCE);
        }
        return result;
    }

    /** An answer sent as it is, without the msg/code/data envelope. */
    static final class Raw {
        final Object value;

        Raw(Object value) {
            this.value = value;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
