// Stand-in for the app's backend: a small working replacement of its HTTP API (POST forms answered
// with {code,msg,data}), of the object storage the OSS client uploads to (PUT/GET /<bucket>/<key>,
// a PUT with temporary keys from GET /oss/sts), and of the plain web pages the app opens. State is
// kept in memory; the catalogue comes from catalogue.json beside this class. Run: StubServer [port]
// (default 18080).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;
    private final String baseUrl;
    private final Backend backend;
    /** Uploaded objects by path ("/bucket/key"): bytes and content type. */
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> blobTypes = new HashMap<>();
    /** Security tokens of the temporary storage keys handed out. */
    private final Set<String> stsTokens = new HashSet<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        backend = new Backend(baseUrl);
        // No executor: requests are handled one at a time on the server thread, so state needs no locks.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The feedback texts received, as "uid: text". */
    public List<String> feedback() {
        return backend.feedback;
    }

    /** The last SMS code sent to the phone number, or null. */
    public String sms(String phone) {
        return backend.sms.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stub server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String name = path.substring(1);
            Backend.Api api = backend.api.get(name);
            Backend.Page page = backend.pages.get(name);
            if (api != null) {
                Map<String, String> p = query(ex);
                readForm(ex, p);
                send(ex, 200, "application/json; charset=utf-8", backend.call(api, p).getBytes(StandardCharsets.UTF_8));
            } else if (page != null) {
                String html = page.render(query(ex));
                int status = html == null ? 404 : 200;
                if (html == null) html = "<html><body><p>页面不存在</p></body></html>";
                send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if ("oss/sts".equals(name)) {
                // Fresh temporary storage keys for each request, good for an hour (the STS reply's form).
                String token = UUID.randomUUID().toString();
                stsTokens.add(token);
                JsonObject sts = new JsonObject();
                sts.addProperty("StatusCode", 200);
                sts.addProperty("AccessKeyId", "STS." + UUID.randomUUID());
                sts.addProperty("AccessKeySecret", UUID.randomUUID().toString());
                sts.addProperty("SecurityToken", token);
                sts.addProperty("Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString());
                send(ex, 200, "application/json; charset=utf-8", sts.toString().getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                byte[] body = readAll(ex.getRequestBody());
                // Only the x-oss-security-token header is checked, against the tokens handed out
                // by oss/sts; the request signature is never verified and the Expiration given
                // with the token is never enforced, whereas real OSS rejects bad signatures and
                // expired STS credentials. The refusal here is a plain-text "AccessDenied", not
                // OSS's XML error body.
                if (!stsTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    send(ex, 403, "text/plain; charset=utf-8", "AccessDenied".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // Any path is stored, with no check that the bucket exists, unlike OSS, which
                // answers a PUT to an unknown bucket with a NoSuchBucket error.
                blobs.put(path, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                blobTypes.put(path, type == null ? "application/octet-stream" : type);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                ex.sendResponseHeaders(200, -1);
            } else if (blobs.containsKey(path)) {
                send(ex, 200, blobTypes.get(path), blobs.get(path));
            } else if (path.startsWith("/files/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else {
                // An object that is absent gets a plain-text 404 here, unlike OSS, which returns
                // an XML NoSuchKey error.
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseUrlEncoded(q, p);
        return p;
    }

    /** Adds the body fields of a POST form, url-encoded or multipart, to p. */
    private static void readForm(HttpExchange ex, Map<String, String> p) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : s.split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                Matcher m = PART_NAME.matcher(head);
                if (!m.find() || head.contains("filename=")) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                p.put(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> p) {
        try {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A small picture for a catalogue image that was never uploaded: a colour taken from the name;
     * names starting with "hole" get a transparent middle, as product backgrounds have.
     */
    private static byte[] png(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                boolean hole = name.startsWith("hole") && x >= 40 && x < 120 && y >= 40 && y < 120;
                img.setRGB(x, y, hole ? 0 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Reply envelope: {code, msg, data}. */
    static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data
                : data instanceof Number ? new JsonPrimitive((Number) data) : new JsonPrimitive(String.valueOf(data)));
        return o.toString();
    }
}
