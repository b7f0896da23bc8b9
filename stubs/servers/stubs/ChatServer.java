package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the customer-service chat server (the real one can't be reached here): in-process
 * HTTP (POST /api/..., JSON) and WebSocket servers on 127.0.0.1. It keeps customers, chats and their
 * messages with server-assigned seqs, acknowledges what the socket sends, tells a connecting client
 * the last seq it has not yet cleared, answers a customer's text from its own small FAQ table, and
 * lets a test push agent messages, typing notices and control messages (type 10).
 * See stubs/README.md, "Chat server".
 */
public final class ChatServer {
    public static final String ROBOT = "robot";
    private static final String[][] FAQ = {
            // id, category, question, answer
            {"1", "1", "How do I top up my account?", "Open the store, pick a pack and pay; the diamonds arrive within a minute."},
            {"2", "1", "My payment went through but no diamonds arrived", "Send us the order number; missing top-ups are added within 24 hours."},
            {"3", "2", "How do I reset my password?", "Tap Forgot password on the login screen and follow the code sent to your e-mail."},
            {"4", "2", "How do I bind my e-mail to the account?", "Open Settings, Account, Bind e-mail, and enter the code we send you."},
            {"5", "3", "The game crashes on start", "Clear the game's cache, update to the latest version and restart the phone."},
            {"6", "3", "How do I change my avatar?", "Open your profile and tap the avatar:<img src=\"{files}/avatar.png\">Then pick a picture and tap Save:<img src=\"{files}/avatar.png\">"},
    };
    private static final Set<String> STOP = new LinkedHashSet<>(List.of("how", "do", "i", "my", "the", "to", "a", "on", "is", "no", "but", "went", "through", "what", "can", "you"));

    private final Gson gson = new Gson();
    private final String appKey;
    private final HttpServer http;
    private final Sockets ws;
    private final Map<String, JsonObject> customers = new ConcurrentHashMap<>(); // uid -> customer
    private final Map<String, Chat> chats = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> conns = new ConcurrentHashMap<>(); // chat id -> socket
    private final Map<String, Object> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> useful = new ConcurrentHashMap<>();
    private final Map<String, Integer> likes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> comments = new ConcurrentHashMap<>();
    /** Every call received, "path body", in order. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>(); // tests stream it while calls come in

    static final class Chat {
        final String id;
        final String sessionId;
        final List<JsonObject> messages = new ArrayList<>();
        long lastSeq;
        long clearedSeq;
        boolean welcomed;
        String pendingWelcome; // asked for before the socket was open: sent when it opens
        boolean human;
        String language = "en";

        Chat(String id, String sessionId) {
            this.id = id;
            this.sessionId = sessionId;
        }
    }

    public ChatServer(String appKey) throws IOException {
        this.appKey = appKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::handle);
        http.createContext("/files/", this::serveFile);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        files.put("avatar.png", png.toByteArray()); // the picture in FAQ 6's answer and the robot's avatar
        http.start();
        ws = new Sockets();
        ws.setReuseAddr(true);
        ws.start();
        try {
            if (!ws.started.await(5, TimeUnit.SECONDS)) throw new IOException("socket server did not start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The base URL the SDK is pointed at (StarChatManagement.init). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        ws.stop(1000);
    }

    // ---- what a test can do -------------------------------------------------------------

    /** The chat id of a customer, after its login. */
    public String chatOf(String uid) {
        JsonObject c = customers.get(uid);
        return c == null ? null : c.get("chat_id").getAsString();
    }

    public synchronized List<JsonObject> messages(String chatId) {
        return new ArrayList<>(chats.get(chatId).messages);
    }

    /** An agent's text: stored with the next seq and pushed when the chat's socket is open. */
    public synchronized JsonObject pushAgentMessage(String chatId, String text) {
        JsonObject m = store(chats.get(chatId), "agent", 1, text);
        push(chatId, m);
        return m;
    }

    /** A message of any kind (msg_type and content as entity/Message.kt reads them), stored and pushed; replySeq > 0 quotes that message. */
    public synchronized JsonObject pushMessage(String chatId, String sender, int type, String content, long replySeq) {
        Chat chat = chats.get(chatId);
        JsonObject m = store(chat, sender, type, content);
        if (replySeq > 0) {
            m.addProperty("reply_seq", replySeq);
            m.add("reply_msg", bySeq(chat, replySeq));
        }
        push(chatId, m);
        return m;
    }

    /** Stores n agent messages without pushing them: the client sees a seq gap on the next push. */
    public synchronized void storeSilently(String chatId, int n) {
        for (int i = 0; i < n; i++) store(chats.get(chatId), "agent", 1, "missed " + (i + 1));
    }

    /** Typing notice (type 15, not stored): content {"msg_type":1} while typing, 0 when stopped. */
    public void sendTyping(String chatId, boolean typing) {
        push(chatId, message(chatId, "agent", 15, "{\"msg_type\":" + (typing ? 1 : 0) + "}"));
    }

    /** Control message (type 10, not stored): complaint_info_update, complaint_lang_change, update_button_list... */
    public void sendControl(String chatId, String content) {
        push(chatId, message(chatId, "system", 10, content));
    }

    /** Closes the chat's socket from the server side (the client is then offline). */
    public void dropConnection(String chatId) {
        WebSocket c = conns.remove(chatId);
        if (c != null) c.close();
    }

    /** Ends every login: the next socket send is refused with code 401 and the client logs in again. */
    public void expireSessions() {
        customers.values().forEach(c -> c.addProperty("token", "expired-" + UUID.randomUUID()));
    }

    public synchronized boolean isRead(String chatId, long seq) {
        JsonObject m = bySeq(chats.get(chatId), seq);
        return m != null && m.get("read_num").getAsInt() > 0;
    }

    // ---- HTTP ---------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonObject out = new JsonObject();
        try {
            Object data;
            if (path.equals("file/upload")) {
                data = upload(ex, raw);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8);
                calls.add(path + " " + text);
                JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                data = answer(path, in);
            }
            out.addProperty("code", 0);
            out.addProperty("msg", "ok");
            out.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (ApiError e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized Object answer(String path, JsonObject in) {
        switch (path) {
            case "customer/activate":
                return activate(in);
            case "msg/records": {
                Chat chat = chat(in);
                long last = in.get("last_seq").getAsLong();
                long min = optLong(in, "min_seq");
                int size = in.get("page_size").getAsInt();
                JsonArray list = new JsonArray();
                chat.messages.stream().filter(m -> {
                    long s = m.get("seq").getAsLong();
                    return s <= last && s > last - size && s >= min;
                }).forEach(list::add);
                return list;
            }
            case "msg/offline_clear": {
                Chat chat = chat(in);
                chat.clearedSeq = Math.max(chat.clearedSeq, in.get("seq").getAsLong());
                return new JsonObject();
            }
            case "session/info": {
                JsonArray items = new JsonArray();
                for (JsonElement id : in.getAsJsonArray("session_ids")) {
                    items.add(person(id.getAsString(), "Player", ""));
                }
                items.add(person("", "Star Assistant", url() + "/files/avatar.png"));
                JsonObject o = new JsonObject();
                o.add("items", items);
                return o;
            }
            case "chat/welcome": {
                Chat chat = chat(in);
                if (!chat.welcomed) {
                    chat.welcomed = true;
                    String entry = optString(in, "entry_code");
                    String text = "Hello! I am the Star Assistant" + (entry.isEmpty() ? "" : " (" + entry + ")")
                            + ". Ask me anything about the game.";
                    WebSocket c = conns.get(chat.id);
                    if (c != null && c.isOpen()) push(chat.id, store(chat, ROBOT, 1, text));
                    else chat.pendingWelcome = text;
                }
                return new JsonObject();
            }
            case "chat/status": {
                Chat chat = chat(in);
                JsonObject o = new JsonObject();
                o.addProperty("chat_id", chat.id);
                o.addProperty("faq_search_flag", chat.human ? 0 : 1);
                o.addProperty("language_code", chat.language);
                return o;
            }
            case "chat/bottom_button": {
                Chat chat = chat(in);
                JsonObject o = new JsonObject();
                JsonObject service = new JsonObject();
                service.addProperty("transfer_human", chat.human ? 0 : 1);
                service.addProperty("evaluate", chat.human ? 1 : 0);
                o.add("button", service);
                JsonArray menu = new JsonArray();
                if (!chat.human) menu.add(menu(1, "Transfer to human", 2, null, null));
                menu.add(menu(2, "Rate the service", 3, null, null));
                menu.add(menu(3, "Top-up help", 6, null, 1));
                menu.add(menu(4, "Account help", 7, null, 2));
                menu.add(menu(5, "Help center", 4, url() + "/files/help.html", null));
                o.add("menu_list", menu);
                return o;
            }
            case "chat/language": {
                Chat chat = chat(in);
                chat.language = in.get("language_code").getAsString();
                sendControl(chat.id, "complaint_info_update");
                return new JsonObject();
            }
            case "chat/transfer_human": {
                Chat chat = chat(in);
                if (!chat.human) {
                    chat.human = true;
                    push(chat.id, store(chat, "system", 1, "You are being connected to an agent, please wait."));
                    sendControl(chat.id, "update_button_list");
                }
                return new JsonObject();
            }
            case "app/config": {
                if (!appKey.equals(optString(in, "app_key"))) throw new ApiError(1001, "unknown app_key");
                JsonObject o = new JsonObject();
                JsonObject media = new JsonObject();
                media.addProperty("max_media_size", 10); // MB
                o.add("media_config", media);
                o.addProperty("show_recall_message", 1);
                o.add("feedback", menu(9, "Feedback", 4, url() + "/files/feedback.html", null));
                JsonObject lang = new JsonObject();
                JsonArray list = new JsonArray();
                for (String[] l : new String[][]{{"en", "English"}, {"fr", "Français"}, {"de", "Deutsch"}, {"zh", "中文"}}) {
                    JsonObject b = new JsonObject();
                    b.addProperty("code", l[0]);
                    b.addProperty("text", l[1]);
                    list.add(b);
                }
                lang.add("language_list", list);
                o.add("language_config", lang);
                return o;
            }
            case "emoji/list": {
                JsonArray list = new JsonArray();
                for (String e : new String[]{"😀", "😂", "😍", "👍", "🙏", "😢", "😡", "🎉"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("emoji", e);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("emojis", list);
                return o;
            }
            case "report/menu_click":
                return new JsonObject();
            case "report/msg_click": { // a tapped FAQ hint is answered in the chat
                Chat chat = chats.get(optString(in, "chatId"));
                if (chat != null && "faq".equals(optString(in, "contentType"))) {
                    for (String[] f : FAQ) {
                        if (f[0].equals(optString(in, "contentId"))) push(chat.id, store(chat, ROBOT, 1, faqAnswer(f)));
                    }
                }
                return new JsonObject();
            }
            case "msg/query": { // the server's record of a message, or null
                String id = optString(in, "message_id");
                return chat(in).messages.stream().filter(m -> id.equals(m.get("message_id").getAsString()))
                        .findFirst().orElse(null);
            }
            case "faq/chat_search": {
                String key = in.get("keyword").getAsString();
                JsonArray items = faqMatches(key);
                JsonObject o = new JsonObject();
                o.addProperty("search_result_status", items.size() > 0 ? 1 : 0);
                JsonArray tab = new JsonArray();
                words(key).forEach(tab::add);
                o.add("search_result_tab", tab);
                o.add("items", items);
                return o;
            }
            case "faq/search":
                return faqMatches(in.get("key").getAsString());
            case "faq/ai_search": {
                JsonArray refs = faqMatches(in.get("key").getAsString());
                StringBuilder answer = new StringBuilder();
                for (JsonElement r : refs) {
                    if (answer.length() > 0) answer.append("<br/>");
                    answer.append(r.getAsJsonObject().get("answer").getAsString());
                }
                JsonObject o = new JsonObject();
                o.addProperty("answer", answer.toString());
                o.add("reference", refs);
                return o;
            }
            case "faq/details": {
                // by data id, or by FAQ id; opened from a category menu (source 3) the id is a category
                String id = String.valueOf(optLong(in, "data_id") > 0 ? optLong(in, "data_id") : optLong(in, "faq_id"));
                boolean category = optLong(in, "source") == 3;
                for (String[] f : FAQ) {
                    if (id.equals(category ? f[1] : f[0])) {
                        return faq(f);
                    }
                }
                throw new ApiError(404, "no such faq");
            }
            case "faq/useful": {
                useful.merge(in.get("faq_id").getAsString() + ":" + in.get("useful").getAsInt(), 1, Integer::sum);
                return new JsonObject();
            }
            case "msg/like_info": {
                JsonObject o = new JsonObject();
                Integer t = likes.get(in.get("message_id").getAsString());
                o.addProperty("type", t == null ? 0 : t);
                return o;
            }
            case "msg/like": {
                String id = in.get("message_id").getAsString();
                if (likes.containsKey(id)) throw new ApiError(1002, "already rated");
                likes.put(id, in.get("type").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("type", likes.get(id));
                return o;
            }
            case "msg/view_config": {
                JsonArray list = new JsonArray();
                for (JsonElement id : in.getAsJsonArray("message_ids")) {
                    JsonObject o = new JsonObject();
                    o.add("message_id", id);
                    o.addProperty("status", 1);
                    list.add(o);
                }
                return list;
            }
            case "comment/submit": {
                JsonObject c = in.deepCopy();
                comments.put(optString(in, "order_id"), c);
                return c;
            }
            case "comment/info":
                return comments.get(optString(in, "order_id"));
            default:
                throw new ApiError(404, "unknown call " + path);
        }
    }

    private JsonObject activate(JsonObject in) {
        if (!appKey.equals(optString(in, "app_key"))) throw new ApiError(1001, "unknown app_key");
        String uid = in.get("uid").getAsString();
        JsonObject c = customers.computeIfAbsent(uid, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("session_id", "c-" + UUID.randomUUID().toString().substring(0, 8));
            o.addProperty("chat_id", "chat-" + UUID.randomUUID().toString().substring(0, 8));
            return o;
        });
        String chatId = c.get("chat_id").getAsString();
        Chat chat = chats.computeIfAbsent(chatId, k -> new Chat(k, c.get("session_id").getAsString()));
        if (in.has("language_code")) chat.language = in.get("language_code").getAsString();
        c.addProperty("token", UUID.randomUUID().toString());
        JsonObject o = c.deepCopy();
        o.addProperty("first_SEQ", chat.messages.isEmpty() ? 0 : chat.messages.get(0).get("seq").getAsLong());
        o.addProperty("last_SEQ", chat.lastSeq);
        o.addProperty("language_code", chat.language);
        o.addProperty("ws_url", "ws://127.0.0.1:" + ws.getPort() + "/");
        return o;
    }

    private Object upload(HttpExchange ex, byte[] raw) {
        String query = ex.getRequestURI().getRawQuery();
        String name = query == null ? "file" : URLDecoder.decode(query.replaceFirst("^name=", ""), StandardCharsets.UTF_8);
        String id = UUID.randomUUID().toString().substring(0, 8) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, raw);
        calls.add("file/upload " + name + " " + raw.length);
        JsonObject o = new JsonObject();
        o.addProperty("url", url() + "/files/" + id);
        return o;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (name.equals("help.html") || name.equals("feedback.html")) { // the menu's web pages: the FAQ as a page
            StringBuilder html = new StringBuilder("<html><head><title>Help center</title></head><body>");
            for (String[] f : FAQ) html.append("<h3>").append(f[2]).append("</h3><p>").append(faqAnswer(f)).append("</p>");
            send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object f = files.get(name);
        if (f == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "application/octet-stream", (byte[]) f);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- FAQ ----------------------------------------------------------------------------

    private static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}-]+")) {
            if (w.length() > 1 && !STOP.contains(w)) list.add(w);
        }
        return list;
    }

    /** FAQ entries sharing a word with the text, best match (most shared words) first. */
    private JsonArray faqMatches(String text) {
        List<String> key = words(text);
        List<String[]> hits = new ArrayList<>();
        Map<String[], Integer> score = new HashMap<>();
        for (String[] f : FAQ) {
            List<String> w = words(f[2] + " " + f[3]);
            int s = (int) key.stream().filter(k -> w.stream().anyMatch(x -> x.startsWith(k))).count();
            if (s > 0) {
                hits.add(f);
                score.put(f, s);
            }
        }
        hits.sort((a, b) -> score.get(b) - score.get(a));
        JsonArray list = new JsonArray();
        hits.forEach(f -> list.add(faq(f)));
        return list;
    }

    private JsonObject faq(String[] f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(f[0]));
        o.addProperty("category_id", Long.parseLong(f[1]));
        o.addProperty("question", f[2]);
        o.addProperty("answer", faqAnswer(f));
        return o;
    }

    /** An FAQ answer, its pictures linked to this server's /files/. */
    private String faqAnswer(String[] f) {
        return f[3].replace("{files}", url() + "/files");
    }

    private String reply(String text) {
        JsonArray hits = faqMatches(text);
        if (hits.size() == 0) {
            return "Sorry, I could not find an answer to that. Tap \"Transfer to human\" to reach an agent.";
        }
        return hits.get(0).getAsJsonObject().get("answer").getAsString();
    }

    // ---- messages -----------------------------------------------------------------------

    private Chat chat(JsonObject in) {
        Chat chat = chats.get(optString(in, "chat_id"));
        if (chat == null) throw new ApiError(404, "unknown chat");
        return chat;
    }

    private static JsonObject message(String chatId, String sender, int type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", UUID.randomUUID().toString());
        m.addProperty("chatId", chatId);
        m.addProperty("sender", sender);
        m.addProperty("msg_type", type);
        m.addProperty("content", content);
        m.addProperty("seq", 0);
        m.addProperty("sendTime", System.currentTimeMillis() / 1000);
        m.addProperty("msg_status", 3);
        m.addProperty("read_num", 0);
        return m;
    }

    private static JsonObject store(Chat chat, String sender, int type, String content) {
        JsonObject m = message(chat.id, sender, type, content);
        m.addProperty("seq", ++chat.lastSeq);
        chat.messages.add(m);
        return m;
    }

    private static JsonObject bySeq(Chat chat, long seq) {
        return chat.messages.stream().filter(m -> m.get("seq").getAsLong() == seq).findFirst().orElse(null);
    }

    private void push(String chatId, JsonObject m) {
        JsonObject p = m.deepCopy();
        p.addProperty("type", "msg");
        sendTo(chatId, p);
    }

    private void sendTo(String chatId, JsonObject packet) {
        WebSocket c = conns.get(chatId);
        if (c != null && c.isOpen()) c.send(packet.toString());
    }

    /** A packet the client sent over the socket. */
    private synchronized void onPacket(WebSocket conn, String text) {
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        String type = optString(in, "type");
        if ("ping".equals(type)) {
            conn.send("{\"type\":\"pong\"}");
            return;
        }
        calls.add("socket " + text);
        if (optLong(in, "msg_type") == 15) return; // the customer is typing: nothing to store or ack
        String[] login = conn.getAttachment(); // uid, token the socket connected with
        JsonObject customer = customers.get(login[0]);
        JsonObject ack = new JsonObject();
        ack.addProperty("type", "ack");
        ack.add("message_id", in.get("message_id"));
        if (!customer.get("token").getAsString().equals(login[1])) { // the login has ended since
            ack.addProperty("code", 401);
            conn.send(ack.toString());
            return;
        }
        Chat chat = chats.get(customer.get("chat_id").getAsString());
        int msgType = in.get("msg_type").getAsInt();
        long now = System.currentTimeMillis() / 1000;
        ack.addProperty("code", 0);
        ack.addProperty("chatId", chat.id);
        ack.addProperty("msg_type", msgType);
        if (msgType == 16) { // withdraw an own message, within 3 minutes
            JsonObject m = bySeq(chat, in.get("seq").getAsLong());
            boolean ok = m != null && chat.sessionId.equals(m.get("sender").getAsString())
                    && now - m.get("sendTime").getAsLong() <= 180;
            if (ok) m.addProperty("msg_type", 16);
            ack.addProperty("seq", in.get("seq").getAsLong());
            ack.addProperty("msg_status", ok ? 3 : 1);
        } else if (msgType == 17) { // read receipt for the listed seqs
            for (JsonElement s : JsonParser.parseString(in.get("content").getAsString()).getAsJsonArray()) {
                JsonObject m = bySeq(chat, s.getAsLong());
                if (m != null) m.addProperty("read_num", 1);
            }
            ack.addProperty("msg_status", 3);
        } else {
            JsonObject m = store(chat, chat.sessionId, msgType, optString(in, "content"));
            m.addProperty("message_id", in.get("message_id").getAsString());
            if (in.has("reply_seq")) m.add("reply_seq", in.get("reply_seq"));
            ack.addProperty("seq", m.get("seq").getAsLong());
            ack.addProperty("sendTime", m.get("sendTime").getAsLong());
            ack.addProperty("msg_status", 3);
            conn.send(ack.toString());
            if (msgType == 1 && !chat.human) { // the robot reads and answers a text
                m.addProperty("read_num", 1);
                JsonObject read = new JsonObject();
                read.addProperty("type", "read");
                read.addProperty("chatId", chat.id);
                JsonArray seqs = new JsonArray();
                seqs.add(m.get("seq"));
                read.add("seqs", seqs);
                conn.send(read.toString());
                push(chat.id, store(chat, ROBOT, 1, reply(m.get("content").getAsString())));
            }
            return;
        }
        conn.send(ack.toString());
    }

    private final class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String token = query(handshake.getResourceDescriptor(), "token");
            Map.Entry<String, JsonObject> customer = customers.entrySet().stream()
                    .filter(c -> c.getValue().get("token").getAsString().equals(token)).findFirst().orElse(null);
            if (customer == null) {
                conn.close(4001, "not logged in");
                return;
            }
            conn.setAttachment(new String[]{customer.getKey(), token});
            String chatId = customer.getValue().get("chat_id").getAsString();
            conns.put(chatId, conn);
            synchronized (ChatServer.this) {
                Chat chat = chats.get(chatId);
                if (chat.pendingWelcome != null) {
                    push(chatId, store(chat, ROBOT, 1, chat.pendingWelcome));
                    chat.pendingWelcome = null;
                }
                if (chat.lastSeq > chat.clearedSeq) { // offline notice: the last seq not yet cleared
                    JsonObject p = new JsonObject();
                    p.addProperty("type", "offline");
                    p.addProperty("chatId", chatId);
                    p.addProperty("last_seq", chat.lastSeq);
                    conn.send(p.toString());
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            conns.values().remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            onPacket(conn, message);
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            onPacket(conn, StandardCharsets.UTF_8.decode(message).toString());
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // ---- small helpers ------------------------------------------------------------------

    private static String query(String resource, String key) {
        int q = resource.indexOf('?');
        if (q < 0) return null;
        for (String kv : resource.substring(q + 1).split("&")) {
            String[] p = kv.split("=", 2);
            if (p[0].equals(key) && p.length == 2) return URLDecoder.decode(p[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String optString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long optLong(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static JsonObject person(String sessionId, String name, String head) {
        JsonObject o = new JsonObject();
        o.addProperty("session_id", sessionId);
        o.addProperty("name", name);
        o.addProperty("head", head);
        return o;
    }

    private static JsonObject menu(int id, String name, int clickType, String param, Integer dataId) {
        JsonObject o = new JsonObject();
        o.addProperty("menu_id", id);
        o.addProperty("name", name);
        o.addProperty("click_type", clickType);
        if (param != null) o.addProperty("string_param", param);
        if (dataId != null) o.addProperty("data_id", dataId);
        return o;
    }
}
