/* Stand-in for the app's own server: a small HTTP server on 127.0.0.1 (free port) in the same JVM.
 * It answers each path from stubs/server/data/<path>.json (class path first, then the file system;
 * page N > 1 of a paged list from <path>.page<N>.json when there is one, else <path>.json with its lists
 * emptied; one item from <path>.<value>.json where a request parameter's value names such a file, and an
 * error where an id names none on a path that has such files),
 * else with the app's envelope holding empty data, serves stubs/server/data/h5/<name>.html for .html
 * paths (a "${base}" in a file becomes baseUrl()), and records every request (method, path,
 * parameters) so a run or test can see what the app sent. */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    static final String EMPTY = "{\"code\":200,\"message\":\"success\",\"data\":{}}";
    static final String MISSING = "{\"code\":500,\"message\":\"%s\",\"data\":null}";
    private static AppServer instance;

    private final HttpServer http;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /** One recorded request. path has no leading slash, e.g. "v1/user/info". */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        // started from a daemon thread, so the server's own thread is a daemon and never keeps the JVM alive
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        http.stop(0);
        synchronized (AppServer.class) {
            if (instance == this) instance = null;
        }
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public List<Request> find(String path) {
        String p = strip(path);
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) if (r.path.equals(p)) out.add(r);
        return out;
    }

    /** The latest request to the path, or null. */
    public Request last(String path) {
        List<Request> found = find(path);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Gives one path another answer until resetAnswers(). */
    public void answer(String path, String json) {
        answers.put(strip(path), json);
    }

    public void resetAnswers() {
        answers.clear();
    }

    private static String strip(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = strip(ex.getRequestURI().getPath());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.regionMatches(true, 0, "application/x-www-form-urlencoded", 0, 33)) {
            parseForm(text, params);
        } else if (type.regionMatches(true, 0, "multipart/", 0, 10)) {
            parseMultipart(text, type, params);
        } else if (body.length > 0) {
            params.put("body", text);
        }
        requests.add(new Request(ex.getRequestMethod(), path, params));

        String reply = answers.get(path);
        String contentType = "application/json; charset=utf-8";
        if (reply == null && path.endsWith(".html")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            reply = load("h5/" + name);
            if (reply == null) reply = load("h5/index.html");
            contentType = "text/html; charset=utf-8";
        } else if (reply == null) {
            // a paged list: page N > 1 answers from <path>.page<N>.json when there is one, else as a last page
            String page = params.get("page");
            if (page != null && page.matches("\\d+") && Long.parseLong(page) > 1) {
                reply = load(path + ".page" + page + ".json");
                if (reply == null && (reply = load(path + ".json")) != null) reply = emptyLists(reply);
            }
            // one item: <path>.<value>.json for the first parameter whose value names such a file
            for (String value : params.values()) {
                if (reply == null && value.matches("[\\w-]+")) reply = load(path + "." + value + ".json");
            }
            // a detail path (items in <path>.<id>.json) asked for an id that no file holds: an error, never another item
            String asked = null;
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getKey().matches("id|uid|\\w+_id") && p.getValue().matches("\\d+")) {
                    asked = p.getKey().matches("uid|user_id") || "用户不存在".equals(asked) ? "用户不存在" : "内容不存在";
                }
            }
            if (reply == null && asked != null && detail(path)) reply = String.format(MISSING, asked);
            if (reply == null) reply = load(path + ".json");
            if (reply == null) reply = EMPTY;
        }
        byte[] out = reply.replace("${base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer with every list in its data emptied, as a server answers past a list's last page. */
    static String emptyLists(String json) {
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        JsonElement data = answer.get("data");
        if (data != null && data.isJsonArray()) answer.add("data", new JsonArray());
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) e.setValue(new JsonArray());
            }
        }
        return answer.toString();
    }

    /** Whether the path answers its items one by one, from files <path>.<number>.json. */
    static boolean detail(String path) throws IOException {
        String dir = "stubs/server/data/" + path.substring(0, path.lastIndexOf('/') + 1);
        String[] names = null;
        URL url = AppServer.class.getClassLoader().getResource(dir);
        if (url != null && "file".equals(url.getProtocol())) names = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
        for (File d = new File("").getAbsoluteFile(); names == null && d != null; d = d.getParentFile()) {
            names = new File(d, dir).list();
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (String n : names == null ? new String[0] : names) if (n.matches(Pattern.quote(name) + "\\.\\d+\\.json")) return true;
        return false;
    }

    /** Reads stubs/server/data/<name> from the class path, else from the repo folder. */
    static String load(String name) throws IOException {
        if (name.contains("..")) return null;
        String res = "stubs/server/data/" + name;
        InputStream in = AppServer.class.getClassLoader().getResourceAsStream(res);
        if (in != null) {
            try (InputStream is = in) {
                return new String(readAll(is), StandardCharsets.UTF_8);
            }
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, res);
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // repeated keys (e.g. to_user_id[]) are joined with commas
            into.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(?:;\\s*filename=\"([^\"]*)\")?");

    /** Keeps each part's field name and value; a file part keeps its file name as value. */
    private static void parseMultipart(String body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            Matcher m = NAME.matcher(part.substring(0, headEnd));
            if (!m.find()) continue;
            String value = m.group(2) != null ? m.group(2) : part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            into.merge(m.group(1), value, (x, y) -> x + "," + y);
        }
    }
}
