// Stand-in for the image-recognition web service (the real one can't be had here): a small local
// HTTP server on the loopback interface (plain JDK com.sun.net.httpserver). It serves the paths the
// app calls: /auth and /refresh (a plain token pair; it decrypts, derives and checks nothing),
// /image_classify_v1/ and /upload_image/ (takes the uploaded image, answers a task id),
// /result/{task_id} (PENDING first, then the result), /submit-feedback (stores the feedback) and
// /verify_purchase (verifies nothing: it never reports a purchase). Results come from the entries
// of the installed dictionary database: which entries, and their scores, follow from a hash of the
// uploaded bytes, so another image gives another answer. A test's own call (failNextTask) can make
// the next task fail. It recognizes nothing in the image.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class RecognitionServiceStandIn {

    /** One stored task: its entries and scores, how often it was asked, or its failure. */
    private static final class Task {
        final boolean classic;
        final List<Object[]> entries; // {id, name, score}
        final String failure;
        int polls;

        Task(boolean classic, List<Object[]> entries, String failure) {
            this.classic = classic;
            this.entries = entries;
            this.failure = failure;
        }
    }

    private final Supplier<File> database;
    private final HttpServer server;
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> accessTokens = new ConcurrentHashMap<>();
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    private volatile String nextFailure;
    private volatile byte[] lastUpload;
    private volatile List<Object[]> lastServed = Collections.emptyList();

    /** database: where the installed dictionary database is (read on each upload). */
    public RecognitionServiceStandIn(Supplier<File> database) throws IOException {
        this.database = database;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the app as service_url. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies of the feedback posts received, oldest first. */
    public List<String> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** The bytes of the last uploaded image. */
    public byte[] lastUpload() {
        return lastUpload;
    }

    /** The entries of the last finished task, each {entity id, name, score}. */
    public List<Object[]> lastServed() {
        return lastServed;
    }

    /** A test's own call: the next uploaded image's task fails with this info. */
    public void failNextTask(String info) {
        nextFailure = info;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/auth")) {
                String access = UUID.randomUUID().toString();
                String refresh = UUID.randomUUID().toString();
                accessTokens.put(access, true);
                refreshTokens.put(refresh, access);
                reply(ex, 200, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\"}");
                return;
            }
            if (path.equals("/refresh")) {
                String query = ex.getRequestURI().getQuery();
                String token = query != null && query.startsWith("refresh_token=") ? query.substring(14) : "";
                if (!refreshTokens.containsKey(token)) {
                    reply(ex, 401, "{\"detail\":\"unknown refresh token\"}");
                    return;
                }
                String access = UUID.randomUUID().toString();
                accessTokens.put(access, true);
                reply(ex, 200, "{\"access_token\":\"" + access + "\"}");
                return;
            }
            if (!authorized(ex)) {
                reply(ex, 401, "{\"detail\":\"not authenticated\"}");
                return;
            }
            if (path.equals("/image_classify_v1/") || path.equals("/upload_image/")) {
                byte[] image = filePart(body);
                if (image == null || image.length == 0) {
                    reply(ex, 422, "{\"detail\":\"no file\"}");
                    return;
                }
                lastUpload = image;
                String failure = nextFailure;
                nextFailure = null;
                String id = UUID.randomUUID().toString();
                tasks.put(id, new Task(path.equals("/upload_image/"), failure == null ? choose(image) : null, failure));
                reply(ex, 200, "{\"task_id\":\"" + id + "\"}");
                return;
            }
            if (path.startsWith("/result/")) {
                Task task = tasks.get(path.substring(8));
                if (task == null) {
                    reply(ex, 404, "{\"detail\":\"no such task\"}");
                    return;
                }
                synchronized (task) {
                    if (task.polls++ == 0) {
                        reply(ex, 200, "{\"state\":\"PENDING\",\"result\":null,\"info\":null}");
                    } else if (task.failure != null) {
                        reply(ex, 200, "{\"state\":\"FAILURE\",\"result\":null,\"info\":" + quote(task.failure) + "}");
                    } else {
                        lastServed = task.entries;
                        reply(ex, 200, "{\"state\":\"SUCCESS\",\"result\":" + result(task) + ",\"info\":null}");
                    }
                }
                return;
            }
            if (path.equals("/submit-feedback")) {
                feedback.add(new String(body, StandardCharsets.UTF_8));
                reply(ex, 200, "{\"message\":\"Thank you for your feedback\"}");
                return;
            }
            if (path.equals("/verify_purchase")) {
                reply(ex, 200, "{\"purchaseState\":1}");
                return;
            }
            reply(ex, 404, "{\"detail\":\"not found\"}");
        } catch (Exception e) {
            reply(ex, 500, "{\"detail\":" + quote(String.valueOf(e)) + "}");
        }
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") && accessTokens.containsKey(header.substring(7));
    }

    /** Up to three dictionary entries picked by the image's hash, scores falling from the first. */
    private List<Object[]> choose(byte[] image) throws Exception {
        List<Object[]> all = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + database.get().getAbsolutePath());
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT _id, Name FROM dictionary ORDER BY _id")) {
            while (rs.next()) {
                all.add(new Object[] {rs.getInt(1), rs.getString(2), 0.0});
            }
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(image);
        List<Object[]> chosen = new ArrayList<>();
        int start = ((hash[0] & 0xff) << 8 | (hash[1] & 0xff)) % all.size();
        double score = 0.8 + (hash[2] & 0xff) / 255.0 * 0.19;
        for (int i = 0; i < Math.min(3, all.size()); i++) {
            Object[] e = all.get((start + i * (1 + (hash[3] & 0x3))) % all.size());
            chosen.add(new Object[] {e[0], e[1], Math.round(score * 1000) / 1000.0});
            score = score / 2 + (hash[4 + i] & 0xff) / 255.0 * 0.1;
        }
        return chosen;
    }

    private static String result(Task task) {
        StringBuilder sb = new StringBuilder();
        if (task.classic) {
            // The older service: entity id -> score.
            sb.append('{');
            for (int i = 0; i < task.entries.size(); i++) {
                Object[] e = task.entries.get(i);
                sb.append(i == 0 ? "" : ",").append(quote(String.valueOf(e[0]))).append(':').append(e[2]);
            }
            return sb.append('}').toString();
        }
        sb.append("{\"result\":{\"possible_entities\":[");
        for (int i = 0; i < task.entries.size(); i++) {
            Object[] e = task.entries.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"name\":").append(quote((String) e[1]))
                    .append(",\"name_en\":").append(quote((String) e[1]))
                    .append(",\"entity_id\":").append(e[0])
                    .append(",\"confidence\":").append(e[2])
                    .append(",\"description\":").append(quote("**" + e[1] + "**, entry " + e[0] + " of the dictionary"))
                    .append('}');
        }
        return sb.append("]},\"error\":false,\"message\":null,\"improvement_suggestion\":null}").toString();
    }

    /** The bytes of the multipart part named "file". */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("name=\"file\"");
        if (name < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", name);
        int boundaryEnd = text.indexOf("\r\n");
        if (start < 0 || boundaryEnd < 0) {
            return null;
        }
        String boundary = "\r\n" + text.substring(0, boundaryEnd);
        int end = text.indexOf(boundary, start + 4);
        if (end < 0) {
            return null;
        }
        byte[] out = new byte[end - start - 4];
        System.arraycopy(body, start + 4, out, 0, out.length);
        return out;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
