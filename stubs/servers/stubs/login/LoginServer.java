// A stand-in for the app's sign-in server (https://api.example/game/api/login), which can't be had here: keeps its users in memory on 127.0.0.1.
package stubs.login;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The sign-in server LoginHandler posts JSON to (base {@code http://127.0.0.1:PORT/game/api/login}):
 * <ul>
 * <li>{@code POST {base}} {username, password}: 200 {token, refreshToken}; 404 code 0 (no such user); 403 code 5
 * (the password is a temporary one, to be changed first); 401 code 8 (wrong password).</li>
 * <li>{@code POST {base}/register} {username, email, password}: 200 {token, refreshToken} (signed up and logged in);
 * 409 code 1 (e-mail taken) or 2 (username taken); 400 code 3 (weak password) or 4 (missing or invalid field).</li>
 * <li>{@code POST {base}/recover} {username}: 200 {email}: a temporary password replaces the user's password and is
 * mailed to the user's e-mail (see {@link #lastMailTo}); 404 code 6 (no such user).</li>
 * <li>{@code POST {base}/change} {username, oldPassword, newPassword}: 200 {username}; 404 code 7 (no such user);
 * 401 code 8 (wrong old password); 400 code 3 (weak new password).</li>
 * </ul>
 * Errors are {code, message}; an unknown address answers 404 in plain text. Passwords are kept salted and hashed;
 * tokens are random.
 */
public class LoginServer {

    public static final String BASE_PATH = "/game/api/login";
    /** Six characters or more with a digit, a lower-case and an upper-case letter and a symbol. */
    private static final Pattern STRONG = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^\\w\\s]).{6,}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private static final class User {
        final String username;
        final String email;
        byte[] salt;
        byte[] hash;
        boolean temporary;
        final List<String> tokens = new ArrayList<>();

        User(String username, String email) {
            this.username = username;
            this.email = email;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The address LoginHandler posts to: {@code http://127.0.0.1:PORT/game/api/login}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Request lines received so far ("POST /game/api/login/register"), oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The temporary password last mailed to this e-mail address by a recovery, or null. */
    public synchronized String lastMailTo(String email) {
        return mailbox.get(email);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            requests.add(ex.getRequestMethod() + " " + path);
            String action = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : null;
            if (!"POST".equals(ex.getRequestMethod()) || action == null
                    || !(action.isEmpty() || action.equals("/register") || action.equals("/recover") || action.equals("/change"))) {
                send(ex, 404, "text/plain", "Not found: " + path);
                return;
            }
            JsonObject body;
            try {
                JsonElement parsed = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
            JsonObject reply;
            synchronized (this) {
                switch (action) {
                    case "": reply = login(ex, body); break;
                    case "/register": reply = register(ex, body); break;
                    case "/recover": reply = recover(ex, body); break;
                    default: reply = change(ex, body); break;
                }
            }
            if (reply != null) send(ex, 200, "application/json", reply.toString());
        } finally {
            ex.close();
        }
    }

    private JsonObject login(HttpExchange ex, JsonObject body) throws IOException {
        String username = field(body, "username");
        String password = field(body, "password");
        User user = username == null ? null : users.get(username);
        if (user == null) return error(ex, 404, 0, "User not found");
        if (password == null || !matches(user, password)) return error(ex, 401, 8, "Wrong username or password");
        if (user.temporary) return error(ex, 403, 5, "Temporary password: change it first");
        return tokens(user);
    }

    private JsonObject register(HttpExchange ex, JsonObject body) throws IOException {
        String username = field(body, "username");
        String email = field(body, "email");
        String password = field(body, "password");
        if (username == null || email == null || password == null || username.trim().length() < 6 || !EMAIL.matcher(email).matches()) {
            return error(ex, 400, 4, "Missing or invalid data");
        }
        for (User other : users.values()) {
            if (other.email.equalsIgnoreCase(email)) return error(ex, 409, 1, "E-mail already registered");
        }
        if (users.containsKey(username)) return error(ex, 409, 2, "Username already taken");
        if (!STRONG.matcher(password).matches()) return error(ex, 400, 3, "Weak password");
        User user = new User(username, email);
        setPassword(user, password, false);
        users.put(username, user);
        return tokens(user);
    }

    private JsonObject recover(HttpExchange ex, JsonObject body) throws IOException {
        String username = field(body, "username");
        User user = username == null ? null : users.get(username);
        if (user == null) return error(ex, 404, 6, "User or e-mail not found");
        String temporary = temporaryPassword();
        setPassword(user, temporary, true);
        user.tokens.clear();
        mailbox.put(user.email, temporary);
        JsonObject reply = new JsonObject();
        reply.addProperty("email", user.email);
        return reply;
    }

    private JsonObject change(HttpExchange ex, JsonObject body) throws IOException {
        String username = field(body, "username");
        String oldPassword = field(body, "oldPassword");
        String newPassword = field(body, "newPassword");
        User user = username == null ? null : users.get(username);
        if (user == null) return error(ex, 404, 7, "User not found");
        if (oldPassword == null || !matches(user, oldPassword)) return error(ex, 401, 8, "Wrong username or password");
        if (newPassword == null || !STRONG.matcher(newPassword).matches()) return error(ex, 400, 3, "Weak password");
        setPassword(user, newPassword, false);
        user.tokens.clear();
        JsonObject reply = new JsonObject();
        reply.addProperty("username", user.username);
        return reply;
    }

    private JsonObject tokens(User user) {
        String token = randomToken();
        user.tokens.add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("refreshToken", randomToken());
        return reply;
    }

    private static String field(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty() ? value.getAsString() : null;
    }

    private void setPassword(User user, String password, boolean temporary) {
        user.salt = new byte[16];
        random.nextBytes(user.salt);
        user.hash = hash(user.salt, password);
        user.temporary = temporary;
    }

    private static boolean matches(User user, String password) {
        return MessageDigest.isEqual(user.hash, hash(user.salt, password));
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ten random characters that pass the password rule, so the user can log in with it and then change it. */
    private String temporaryPassword() {
        String lower = "abcdefghijkmnpqrstuvwxyz", upper = "ABCDEFGHJKLMNPQRSTUVWXYZ", digits = "23456789", symbols = "!#$%&*+?";
        StringBuilder password = new StringBuilder();
        for (String chars : new String[] {upper, lower, digits, symbols, lower, upper, digits, lower, lower, upper}) {
            password.append(chars.charAt(random.nextInt(chars.length())));
        }
        return password.toString();
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject error(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        send(ex, status, "application/json", error.toString());
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        LoginServer server = new LoginServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Sign-in stand-in at " + server.url());
    }
}
