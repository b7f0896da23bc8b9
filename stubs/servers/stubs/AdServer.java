package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad server (the real one can't be reached here): an in-process HTTP server on
 * 127.0.0.1 that answers POST /sdk_manager/ad/slot/conf from its own slot table, for the slots a
 * request names (unknown slots left out; an unknown project gets 404), and records the sdk_token
 * each request carried. See stubs/README.md, "Ad server".
 */
public final class AdServer {
    private final HttpServer server;
    private final Map<Integer, Map<String, JsonObject>> slotTable = new ConcurrentHashMap<>();
    private final List<String> sdkTokens = Collections.synchronizedList(new ArrayList<>());

    private AdServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on the given port of 127.0.0.1 (0: any free port). */
    public static AdServer start(int port) throws IOException {
        AdServer ads = new AdServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        ads.server.createContext("/sdk_manager/ad/slot/conf", ads::slotConf);
        ads.server.start();
        return ads;
    }

    /** Adds a slot to the table: the project it belongs to, its kind of ad and the unit that fills it. */
    public AdServer addSlot(int projectId, String slotId, String adType, String unitId) {
        JsonObject slot = new JsonObject();
        slot.addProperty("slot_id", slotId);
        slot.addProperty("ad_type", adType);
        slot.addProperty("unit_id", unitId);
        slotTable.computeIfAbsent(projectId, p -> new ConcurrentHashMap<>()).put(slotId, slot);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The sdk_token of each request so far, in order (null where a request had none). */
    public List<String> sdkTokens() {
        return new ArrayList<>(sdkTokens);
    }

    public void stop() {
        server.stop(0);
    }

    private void slotConf(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = new Gson().fromJson(in, JsonObject.class);
        } catch (RuntimeException e) {
            request = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || request == null || !request.has("project_id")) {
            answer(exchange, 400, reply(400, "bad request"));
            return;
        }
        JsonElement token = request.get("sdk_token");
        sdkTokens.add(token == null ? null : token.getAsString());
        Map<String, JsonObject> slots = slotTable.get(request.get("project_id").getAsInt());
        if (slots == null) {
            answer(exchange, 404, reply(404, "unknown project"));
            return;
        }
        JsonArray found = new JsonArray();
        if (request.has("slots")) {
            for (JsonElement id : request.getAsJsonArray("slots")) {
                JsonObject slot = slots.get(id.getAsString());
                if (slot != null) found.add(slot);
            }
        }
        JsonObject object = new JsonObject();
        object.add("slots", found);
        JsonObject body = reply(0, "ok");
        body.add("object", object);
        answer(exchange, 200, body);
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
