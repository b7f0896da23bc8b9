// Stand-in for the game center's account server: in-process HTTP on 127.0.0.1 (a free port), JSON
// POSTs, accounts in memory. No mail goes out here, so lastCode() reads the verification codes it
// issued. Google ID tokens are the credential provider stand-in's; Play Games codes are
// "pgs:<player id>". Calls and codes: stubs/README.md.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class AccountServer implements AutoCloseable {
    public static final int MAX_ATTEMPTS = 5, FREEZE_MINUTES = 30, INTERVAL_SECOND = 60;
    static final int EMAIL = 10, GOOGLE = 2;

    static class Account {
        long id;
        String token, email, password, google, pgsPlayer;
        int incorrect;
        long frozenUntil;
    }

    private final HttpServer server;
    private final Set<String> games;
    private final Map<String, String> codes = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    /** Serves the games [gameIds]; a request from another game gets 110043 */
    public AccountServer(String... gameIds) throws IOException {
        games = Set.of(gameIds);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/account/", this::handle);
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** The last code sent to [email] for [sendType] (1 bind, 2 unbind, 3 reset, 4 code login) */
    public synchronized String lastCode(String email, int sendType) { return codes.get(email + "/" + sendType); }

    public synchronized void addEmailAccount(String email, String password) {
        Account account = create();
        account.email = email;
        account.password = password;
    }

    @Override
    public void close() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) { answer = answer(exchange.getRequestURI().getPath(), request); }
        } catch (RuntimeException e) {
            answer = error(110001, "bad request: " + e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }

    private JsonObject answer(String path, JsonObject r) {
        if (!games.contains(str(r, "game_id"))) return error(110043, "this game is not bound");
        Account session = find(a -> a.token != null && a.token.equals(str(r, "token")));
        String email = str(r, "email");
        switch (path) {
            case "/account/email/code": return sendCode(email, r.get("send_type").getAsInt(), session);
            case "/account/email/login": return emailLogin(r);
            case "/account/email/is_bind": return ok(obj("is_bind", find(a -> email.equals(a.email)) == null ? 0 : 1));
            case "/account/email/reset": {
                Account account = find(a -> email.equals(a.email));
                if (account == null) return error(110041, "no account has this e-mail");
                if (!useCode(email, 3, str(r, "code"))) return error(110040, "wrong verification code");
                account.password = str(r, "password");
                account.incorrect = 0;
                account.frozenUntil = 0;
                return ok(null);
            }
            case "/account/email/bind": {
                if (session == null) return error(110045, "not signed in");
                if (find(a -> email.equals(a.email)) != null) return error(110042, "e-mail already bound");
                if (!useCode(email, 1, str(r, "code"))) return error(110040, "wrong verification code");
                session.email = email;
                session.password = str(r, "password");
                return ok(json(session));
            }
            case "/account/email/unbind": {
                if (session == null) return error(110045, "not signed in");
                if (!email.equals(session.email)) return error(110041, "this e-mail is not bound to the account");
                if (!Objects.equals(session.password, str(r, "password"))) return error(110044, "wrong password");
                if (!useCode(email, 2, str(r, "code"))) return error(110040, "wrong verification code");
                session.email = null;
                session.password = null;
                return ok(json(session));
            }
            case "/account/third/bind": case "/account/third/unbind": case "/account/third/switch": case "/account/third/verify":
                return third(path.substring("/account/third/".length()), r, session);
            case "/account/pgs/login": {
                String code = str(r, "pgs_code");
                if (code == null || !code.startsWith("pgs:")) return error(110048, "invalid Play Games code");
                JsonObject login = r.get("identity_type").getAsInt() == EMAIL ? emailLogin(r) : third("switch", r, session);
                if (login.get("code").getAsInt() == 0) find(a -> a.id == login.getAsJsonObject("object").get("account_id").getAsLong()).pgsPlayer = code.substring(4);
                return login;
            }
            default: return error(110001, "no such call: " + path);
        }
    }

    private JsonObject sendCode(String email, int sendType, Account session) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(110002, "invalid e-mail");
        Account owner = find(a -> email.equals(a.email));
        if (sendType == 1 && owner != null) return error(110042, "e-mail already bound");
        if (sendType == 2 && (session == null || owner != session)) return error(110041, "this e-mail is not bound to the account");
        if (sendType == 3 && owner == null) return error(110041, "no account has this e-mail");
        codes.put(email + "/" + sendType, String.format("%06d", random.nextInt(1_000_000)));
        return ok(obj("interval_second", INTERVAL_SECOND));
    }

    private JsonObject emailLogin(JsonObject r) {
        String email = str(r, "email"), credential = str(r, "credential");
        Account account = find(a -> email.equals(a.email));
        if (r.get("verify_type").getAsInt() == 2) {
            if (!useCode(email, 4, credential)) return error(110040, "wrong verification code");
            if (account == null) {
                account = create();
                account.email = email;
            }
            return signIn(account);
        }
        if (account == null) return error(110041, "no account has this e-mail");
        long now = System.currentTimeMillis();
        if (account.frozenUntil > now) return frozen(account, (account.frozenUntil - now + 59_999) / 60_000);
        if (!Objects.equals(account.password, credential)) {
            account.incorrect++;
            if (account.incorrect >= MAX_ATTEMPTS) {
                account.frozenUntil = now + FREEZE_MINUTES * 60_000L;
                return frozen(account, FREEZE_MINUTES);
            }
            JsonObject counts = obj("password_remain_cnt", MAX_ATTEMPTS - account.incorrect);
            counts.addProperty("password_incorrectly_cnt", account.incorrect);
            return error(110096, "wrong password", counts);
        }
        account.incorrect = 0;
        return signIn(account);
    }

    private JsonObject frozen(Account account, long minutes) {
        JsonObject counts = obj("password_remain_cnt", 0);
        counts.addProperty("password_incorrectly_cnt", account.incorrect);
        counts.addProperty("identity_freeze_time", minutes);
        return error(110097, "account frozen", counts);
    }

    /** A Google identity: bind to / unbind from the signed-in account, switch to its account, verify it */
    private JsonObject third(String action, JsonObject r, Account session) {
        String token = str(r, "credential");
        if (r.get("identity_type").getAsInt() != GOOGLE || token == null || !token.startsWith(CredentialProviderStandIn.TOKEN_PREFIX)) {
            return error(110046, "invalid Google ID token");
        }
        String google = token.substring(CredentialProviderStandIn.TOKEN_PREFIX.length());
        Account owner = find(a -> google.equals(a.google));
        if (action.equals("switch")) {
            String userId = str(r, "user_id");
            if (userId != null && !userId.isEmpty() && (owner == null || !userId.equals(String.valueOf(owner.id)))) {
                return error(110041, "the Google account is not this user's");
            }
            if (owner == null) {
                owner = create();
                owner.google = google;
            }
            return signIn(owner);
        }
        if (session == null) return error(110045, "not signed in");
        switch (action) {
            case "bind":
                if (owner != null) return error(110042, "Google account already bound");
                session.google = google;
                return ok(json(session));
            case "unbind":
                if (owner != session) return error(110047, "this Google account is not bound to the account");
                session.google = null;
                return ok(json(session));
            default:
                return owner == session ? ok(json(session)) : error(110047, "this Google account is not bound to the account");
        }
    }

    private boolean useCode(String email, int sendType, String code) {
        return code != null && codes.remove(email + "/" + sendType, code);
    }

    private Account create() {
        Account account = new Account();
        account.id = nextId++;
        accounts.add(account);
        return account;
    }

    private JsonObject signIn(Account account) {
        account.token = UUID.randomUUID().toString();
        return ok(json(account));
    }

    private Account find(java.util.function.Predicate<Account> test) {
        for (Account a : accounts) if (test.test(a)) return a;
        return null;
    }

    private static JsonObject json(Account a) {
        JsonObject o = obj("account_id", a.id);
        o.addProperty("token", a.token);
        o.addProperty("name", a.email != null ? a.email : "player" + a.id);
        JsonArray binds = new JsonArray();
        if (a.email != null) binds.add(bind(EMAIL, "email", a.email));
        if (a.google != null) binds.add(bind(GOOGLE, "name", a.google));
        o.add("bind_infos", binds);
        return o;
    }

    private static JsonObject bind(int type, String key, String value) {
        JsonObject o = obj("identity_type", type);
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject obj(String key, Number value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok(JsonElement object) { return error(0, "success", object); }

    private static JsonObject error(int code, String msg) { return error(code, msg, null); }

    private static JsonObject error(int code, String msg, JsonElement object) {
        JsonObject o = obj("code", code);
        o.addProperty("msg", msg);
        if (object != null) o.add("object", object);
        return o;
    }
}
