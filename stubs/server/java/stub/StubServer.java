// Stand-in for the company server (not available): a small HTTP server on 127.0.0.1 that serves
// the paths the app calls, with in-memory state. start() points the app at it (system property
// uwt.server, read by com.sydenex.base.comm.AppConfig.getServerUrl()).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: path, JSON body (or form/query fields as a JSON object) and headers. */
    public static class Request {
        public String method, path;
        public JsonObject body = new JsonObject();
        public Map<String, String> headers = new LinkedHashMap<>();
        public byte[] raw;
        /** Each uploaded file part, in the order sent. */
        public final List<Upload> files = new ArrayList<>();

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The address of the first file sent in the part named part, or null. */
        public String file(String part) {
            for (Upload u : files) if (u.part.equals(part)) return u.url;
            return null;
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One uploaded file part: the part's name, the file's name and the address the stand-in serves its bytes at. */
    public static class Upload {
        public final String part, name, url;

        Upload(String part, String name, String url) {
            this.part = part;
            this.name = name;
            this.url = url;
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Every request served, newest last, for tests to look at (while the server thread adds to it). */
    public static final List<Request> log = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    /** The key pair whose public half the app encrypts records with (system property uwt.rsa.key). */
    public static java.security.KeyPair rsa;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::serve);
            server.start();
            rsa = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair();
            System.setProperty("uwt.rsa.key", java.util.Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
            System.setProperty("uwt.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            Routes.registerAll();
        }
        return System.getProperty("uwt.server");
    }

    private static int images;

    /** A 64x64 PNG of one solid colour (a new colour for each name) served at img/name.png; returns its URL. */
    public static synchronized String image(String name) {
        String path = "img/" + name + ".png";
        try {
            if (!routes.containsKey(path)) {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                int rgb = java.awt.Color.HSBtoRGB(images++ * 0.618f % 1, 0.6f, 0.85f);
                for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                byte[] bytes = png.toByteArray();
                route(path, r -> bytes);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return url(path);
    }

    /** A web app's page at path: a small HTML page naming the app and the employee whose code comes in the query, plain or encrypted as the home screen sends it; returns its URL. */
    public static String webPage(String path, String appName) {
        route(path, r -> {
            String code = r.str("empCode");
            String plain = code == null || ContactRoutes.emps.containsKey(code) ? code : com.sydenex.base.util.AES.decrypt(code, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
            return html(appName, plain == null ? null : ContactRoutes.emps.get(plain));
        });
        return url(path);
    }

    /** The stand-in's address of path. */
    public static String url(String path) {
        try {
            return start() + path;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page of a web app, naming the employee when one is known. */
    static String html(String appName, ContactRoutes.Emp e) {
        return "<html><head><meta charset=\"utf-8\"><title>" + appName + "</title></head><body><h1>" + appName + "</h1>"
                + (e == null ? "" : "<p>" + e.empName + "（" + e.empCode + "）</p>") + "</body></html>";
    }

    /** Registers a handler for every request path that ends with pathSuffix. */
    public static void route(String pathSuffix, Handler handler) {
        routes.put(pathSuffix, handler);
    }

    /** The envelope the app's DataInfo reads. */
    public static JsonObject ok(Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("datas", GSON.toJsonTree(datas));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** A page of rows: rows and total beside the envelope. */
    public static JsonObject page(List<?> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        List<?> rows = from < to ? all.subList(from, to) : new ArrayList<>();
        JsonObject o = ok(rows);
        o.add("rows", GSON.toJsonTree(rows));
        o.addProperty("total", all.size());
        return o;
    }

    private static void serve(HttpExchange exchange) {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                readForm(query, request.body);
            }
            request.raw = readAll(exchange.getRequestBody());
            String text = new String(request.raw, StandardCharsets.UTF_8);
            String type = request.headers.getOrDefault("content-type", "");
            if (type.contains("json") && !text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> request.body.add(e.getKey(), e.getValue()));
                } else {
                    request.body.add("list", json);
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                readForm(text, request.body);
            } else if (type.contains("multipart")) {
                readMultipart(new String(request.raw, StandardCharsets.ISO_8859_1), type, request);
            }
            synchronized (log) {
                log.add(request);
            }
            Handler handler = null;
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (request.path.endsWith(e.getKey()) && (handler == null)) {
                    handler = e.getValue();
                }
            }
            Object result;
            int status = 200;
            if (AppRoutes.expired.contains(request.headers.get("tokenid"))) {
                status = 401;
                result = fail("登录已失效");
            } else if (handler == null) {
                status = 404;
                result = fail("接口不存在: " + request.path);
            } else {
                synchronized (StubServer.class) {
                    result = handler.handle(request);
                }
                if (result instanceof byte[] && request.headers.get("range") != null) status = 206;
            }
            byte[] out = (result instanceof byte[]) ? (byte[]) result
                    : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", result instanceof byte[] ? (request.path.endsWith(".png") ? "image/png" : "application/octet-stream")
                    : result instanceof String && ((String) result).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static void readForm(String text, JsonObject into) throws Exception {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static int uploads;

    /** Text parts become fields; a file part is recorded by its file name, and its bytes are served at an address of its own, files/n/name. */
    private static synchronized void readMultipart(String text, String type, Request request) {
        JsonObject into = request.body;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(headers);
            if (!m.find()) continue;
            String data = part.substring(head + 4).replaceAll("\r\n$", "");
            String value = new String((m.group(3) != null ? m.group(3) : data).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (m.group(3) != null) {
                String path = "files/" + ++uploads + "/" + value;
                WebRoutes.putFile(path, data.getBytes(StandardCharsets.ISO_8859_1));
                request.files.add(new Upload(m.group(1), value, url(path)));
            }
            JsonElement old = into.get(m.group(1));
            if (old == null) {
                into.addProperty(m.group(1), value);
            } else {
                com.google.gson.JsonArray all = old.isJsonArray() ? old.getAsJsonArray() : new com.google.gson.JsonArray();
                if (!old.isJsonArray()) all.add(old);
                all.add(value);
                into.add(m.group(1), all);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
