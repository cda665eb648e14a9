// Stand-in for the app's content CMS (https://content.example/ncore/api/published/), which can't be had here: serves a content folder on 127.0.0.1.
package stubs.cms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves, from the content folder (read on every request, so a test may edit it between calls):
 * <ul>
 * <li>{@code GET /ncore/api/published/{lang}/list}: a PathListJson object built from {@code {lang}/categories.json}
 * and every {@code {lang}/paths/*.json} (paths' summary fields, totalSize = sum of the path's media sizes;
 * pathCategories; mediaFiles = category covers + path covers);</li>
 * <li>{@code GET /ncore/api/published/{lang}/details/?paths=u1&paths=u2}: a JSON array of those PathFull documents
 * (unknown uuids skipped);</li>
 * <li>{@code GET /media/<file>}: the bytes of {@code media/<file>};</li>
 * <li>{@code GET /feed/<file>}: an RSS file from {@code feed/} (e.g. rss.xml).</li>
 * </ul>
 * In the JSON, a media file's relative {@code url} becomes {@code http://127.0.0.1:PORT/media/<url>} and its
 * {@code size} the file's real length. The text {@code {{server}}} in JSON and feed files becomes
 * {@code http://127.0.0.1:PORT}. Anything missing answers 404.
 */
public class CmsServer {

    public static final String API_PATH = "/ncore/api/published/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File contentDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public CmsServer(File contentDir) {
        this.contentDir = contentDir;
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** The bound port (kept after stop). */
    public int port() {
        return port;
    }

    /** Root of this server, e.g. {@code http://127.0.0.1:8089}. */
    public String serverUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The API base, same shape as the real one: {@code http://127.0.0.1:PORT/ncore/api/published/}. */
    public String baseUrl() {
        return serverUrl() + API_PATH;
    }

    /** Request lines received so far ("GET /path?query"), oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            requests.add(ex.getRequestMethod() + " " + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
            String path = uri.getRawPath().replaceAll("/{2,}", "/");
            if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (path.startsWith(API_PATH)) {
                String[] parts = path.substring(API_PATH.length()).split("/");
                File langDir = safeFile(contentDir, parts[0]);
                if (parts.length != 2 || langDir == null || !langDir.isDirectory()) {
                    notFound(ex);
                } else if (parts[1].equals("list")) {
                    sendJson(ex, list(langDir));
                } else if (parts[1].equals("details")) {
                    sendJson(ex, details(langDir, query(uri.getRawQuery(), "paths")));
                } else {
                    notFound(ex);
                }
            } else if (path.startsWith("/media/")) {
                sendFile(ex, safeFile(new File(contentDir, "media"), path.substring("/media/".length())), false);
            } else if (path.startsWith("/feed/")) {
                sendFile(ex, safeFile(new File(contentDir, "feed"), path.substring("/feed/".length())), true);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject list(File langDir) throws IOException {
        File categoriesFile = new File(langDir, "categories.json");
        JsonObject categories = categoriesFile.isFile() ? readJson(categoriesFile).getAsJsonObject() : new JsonObject();
        JsonArray pathCategories = categories.has("pathCategories") ? categories.getAsJsonArray("pathCategories") : new JsonArray();
        JsonArray mediaFiles = new JsonArray();
        if (categories.has("mediaFiles")) mediaFiles.addAll(fillMedia(categories.getAsJsonArray("mediaFiles")));
        JsonArray paths = new JsonArray();
        String lastUpdate = "";
        for (JsonObject doc : paths(langDir).values()) {
            JsonObject summary = new JsonObject();
            for (String key : Arrays.asList("uuid", "lastUpdate", "color", "title", "subtitle", "description", "mediaUuid", "skuCode", "tag", "categories")) {
                if (doc.has(key)) summary.add(key, doc.get(key));
            }
            long totalSize = 0;
            for (JsonElement media : doc.getAsJsonArray("mediaFiles")) {
                JsonObject m = media.getAsJsonObject();
                totalSize += m.has("size") ? m.get("size").getAsLong() : 0L;
                if (m.get("uuid").equals(doc.get("mediaUuid"))) mediaFiles.add(m);
            }
            summary.addProperty("totalSize", totalSize);
            paths.add(summary);
            String lu = doc.has("lastUpdate") ? doc.get("lastUpdate").getAsString() : "";
            if (lu.compareTo(lastUpdate) > 0) lastUpdate = lu;
        }
        JsonObject result = new JsonObject();
        result.addProperty("lastUpdate", lastUpdate);
        result.add("mediaFiles", mediaFiles);
        result.add("pathCategories", pathCategories);
        result.add("paths", paths);
        return result;
    }

    private JsonArray details(File langDir, List<String> uuids) throws IOException {
        Map<String, JsonObject> docs = paths(langDir);
        JsonArray result = new JsonArray();
        for (String uuid : uuids) {
            JsonObject doc = docs.get(uuid);
            if (doc == null) continue;
            doc.remove("skuCode"); // list-only field
            result.add(doc);
        }
        return result;
    }

    /** Every path document of a language by uuid (file name order), media urls and sizes filled in. */
    private Map<String, JsonObject> paths(File langDir) throws IOException {
        Map<String, JsonObject> docs = new LinkedHashMap<>();
        File[] files = new File(langDir, "paths").listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return docs;
        Arrays.sort(files);
        for (File f : files) {
            JsonObject doc = readJson(f).getAsJsonObject();
            fillMedia(doc.has("mediaFiles") ? doc.getAsJsonArray("mediaFiles") : addEmpty(doc, "mediaFiles"));
            docs.put(doc.get("uuid").getAsString(), doc);
        }
        return docs;
    }

    private static JsonArray addEmpty(JsonObject doc, String key) {
        JsonArray array = new JsonArray();
        doc.add(key, array);
        return array;
    }

    private JsonArray fillMedia(JsonArray mediaFiles) {
        for (JsonElement e : mediaFiles) {
            JsonObject m = e.getAsJsonObject();
            String url = m.has("url") ? m.get("url").getAsString() : "";
            if (url.contains("://")) continue;
            File file = safeFile(new File(contentDir, "media"), url);
            m.addProperty("url", serverUrl() + "/media/" + url);
            m.addProperty("size", file != null && file.isFile() ? file.length() : 0L);
        }
        return mediaFiles;
    }

    private JsonElement readJson(File file) throws IOException {
        return JsonParser.parseString(substitute(Files.readString(file.toPath(), StandardCharsets.UTF_8)));
    }

    private String substitute(String text) {
        return text.replace("{{server}}", serverUrl());
    }

    private static List<String> query(String rawQuery, String name) {
        List<String> values = new ArrayList<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !pair.substring(0, eq).equals(name)) continue;
            for (String v : pair.substring(eq + 1).split(",")) {
                if (!v.isEmpty()) values.add(URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** A file directly inside dir, or null for a name that could leave it. */
    private static File safeFile(File dir, String name) {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        return new File(dir, name);
    }

    private void sendFile(HttpExchange ex, File file, boolean substitute) throws IOException {
        if (file == null || !file.isFile()) {
            notFound(ex);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (substitute) bytes = substitute(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, contentType(file.getName()), bytes);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".xml")) return "application/rss+xml; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Args: [content dir (default stubs/cms/content)] [port (default 8089, 0 = any)]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        CmsServer cms = new CmsServer(new File(args.length > 0 ? args[0] : "stubs/cms/content"));
        cms.start(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(cms::stop));
        System.out.println("CMS stand-in at " + cms.baseUrl() + " (content " + cms.contentDir.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
