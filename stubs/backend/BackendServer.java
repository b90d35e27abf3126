// Backend stand-in of this project (not the real service) for the tests and the start command (README):
// an HTTP server on this machine speaking the app's protocol. Alone: java -cp <classes>:<gson> backend.BackendServer [port]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves POST <anything>/Tkplsn (form field "details": AES-encrypted request JSON, operation code
 * under VUEROWCFQPUWCW) and the web pages under /web/ (payment page, FAQ, invoices, images).
 */
public final class BackendServer {
    static final String API_PATH = "/API/v101aFxNDwASipXmbDiFDwD/v101aVFMiPlWE/V101apdMuUoCKrnSUrCER/";
    static final String REQ_KEY = "R7mQ2xLp9VtK4wZc", REQ_IV = "H3nB8sDf6JqY1uGe";
    static final String REPLY_KEY = "T5vW9kPz2MxN7bRc", REPLY_IV = "A4yL6gHs8QdF3jUo";
    static final Gson GSON = new Gson();

    /** One operation: reads the request, returns the ResponseModel JSON. */
    interface Op { JsonObject run(Req r); }

    private final Map<String, Op> ops = new HashMap<>();
    /** Operations the client reads with getDirectResponse: a plain ResponseModel, not wrapped. */
    private final Set<String> direct = new HashSet<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private volatile State state;
    private volatile WebPages web;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State(webBaseUrl(server.getAddress().getPort()));
        web = new WebPages(state);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        SessionOps.register(this);
        RechargeOps.register(this);
        OrderOps.register(this);
        SupportOps.register(this);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String apiBaseUrl() { return "http://127.0.0.1:" + port() + API_PATH; }

    public String webBaseUrl() { return webBaseUrl(port()); }

    static String webBaseUrl(int port) { return "http://127.0.0.1:" + port + "/web/"; }

    /** The in-memory state, for test code to inspect (and to mark an order paid). */
    public State state() { return state; }

    /** Forgets everything the operations did and starts again from the seed (between tests). */
    public synchronized void reset() {
        state = new State(webBaseUrl());
        web = new WebPages(state);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    void op(String code, Op op) { ops.put(code, op); }

    void directOp(String code, Op op) {
        ops.put(code, op);
        direct.add(code);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/Tkplsn") && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "application/json; charset=utf-8", api(form).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/web/")) {
                WebPages.Page page = web.serve(path.substring(5), parseQuery(ex.getRequestURI().getRawQuery()));
                send(ex, page.code, page.type, page.body);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Decrypts the request, runs its operation and returns the reply text. */
    String api(Map<String, String> form) {
        JsonObject req;
        try {
            req = new JsonParser().parse(decrypt(form.getOrDefault("details", ""), REQ_KEY, REQ_IV)).getAsJsonObject();
        } catch (RuntimeException e) {
            return wrap(Req.fail("The request could not be read."));
        }
        Req r = new Req(state, req, form.get(Req.IMAGE));
        String code = r.str(Req.OP);
        synchronized (state) {
            state.requests.add(code);
        }
        Op op = ops.get(code);
        JsonObject reply;
        if (op == null) {
            reply = Req.fail("Unknown operation " + code + ".");
        } else {
            synchronized (state) {
                try {
                    reply = op.run(r);
                } catch (Req.SessionExpired e) {
                    reply = Req.reply("2", "Your session has expired. Please login again.");
                }
            }
        }
        return direct.contains(code) ? GSON.toJson(reply) : wrap(reply);
    }

    /** The getResponse shape: status and message in clear, the ResponseModel encrypted. */
    static String wrap(JsonObject reply) {
        JsonObject outer = new JsonObject();
        outer.add("status", reply.get("status"));
        outer.add("message", reply.get("message"));
        outer.addProperty("response", encrypt(GSON.toJson(reply), REPLY_KEY, REPLY_IV));
        return GSON.toJson(outer);
    }

    static String encrypt(String plain, String key, String iv) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 with or without line breaks (the app sends Base64.DEFAULT, a break every 76 chars). */
    static String decrypt(String base64, String key, String iv) {
        try {
            byte[] data = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a request of the app", e);
        }
    }

    /** AES/CBC with UTF-8 key and IV; PKCS5Padding here is the app's PKCS7Padding for 16-byte blocks. */
    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    /** Form or query text to a map. '+' stays '+', since Base64 values carry it unencoded at times. */
    static Map<String, String> parseQuery(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String urlDecode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in: api " + s.apiBaseUrl() + "  web " + s.webBaseUrl());
        Thread.currentThread().join();
    }

}
