package com.torlarex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the company's backend (the technician app's HTTP API, its file storage and its
 * update downloads), for running the app and its tests on this machine only. It listens on
 * 127.0.0.1 and serves:
 * <ul>
 * <li>the JSON API under both prefixes /api and /common (the app's API and common base URLs are
 * http://127.0.0.1:PORT/api and http://127.0.0.1:PORT/common); every reply is HTTP 200 with
 * {code, data, tip}, computed by {@link Api} from the in-memory {@link State};</li>
 * <li>file storage as the object-storage SDK uses it with the endpoint http://127.0.0.1:PORT
 * (path style): PUT/GET/HEAD /{bucket}/{objectKey}; stored objects are also served at
 * /files/{objectKey} (the URLs the API hands out, also the update package);</li>
 * <li>/web?token=..&amp;url=.. : a plain page for the app's web views (reading an announcement's
 * page marks it read).</li>
 * </ul>
 * Start in-process with {@link #start(int)}, as a process with main [port] (default 18080).
 */
public final class BackendServer {

    private static HttpServer server;

    /** Starts the server on 127.0.0.1:port with the seeded state; does nothing if it already runs. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        synchronized (State.class) {
            State.base = "http://127.0.0.1:" + s.getAddress().getPort();
            State.reset();
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        s.createContext("/", BackendServer::serve);
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    /** http://127.0.0.1:PORT of the running server. */
    public static String baseUrl() {
        return State.base;
    }

    /** Puts the state back to the seed (drops sessions, uploads and every change). */
    public static void reset() {
        synchronized (State.class) {
            State.reset();
        }
    }

    /** The last SMS code sent by /captcha (the stand-in sends no SMS; it logs the code). */
    public static String lastCaptchaCode() {
        synchronized (State.class) {
            return State.lastCaptchaCode;
        }
    }

    /** Sets the version number of the newest published version (0 or less: no version is newer). */
    public static void setNewestVersionCode(int verNum) {
        synchronized (State.class) {
            State.versions.getJSONObject(0).put("verNum", verNum);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("stand-in backend on " + State.base + "  (API " + State.base + "/api, common "
                + State.base + "/common, files " + State.base + "/files)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/api/") || path.startsWith("/common/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);
                Api.Req r = new Api.Req(method, path.substring(path.indexOf('/', 1)), params, ex.getRequestHeaders().getFirst("token"));
                Api.Reply reply;
                synchronized (State.class) {
                    reply = Api.handle(r);
                }
                JSONObject env = State.obj("code", reply.code, "data", reply.data, "tip", State.obj("tipType", reply.tipType, "text", reply.text));
                String json = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect);
                System.out.println("[backend] " + method + " " + path + " " + params + " -> " + reply.code);
                send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8), null);
            } else if (path.equals("/web") || path.startsWith("/web/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String html;
                synchronized (State.class) {
                    html = Api.webPage(path, params.get("url"), params.get("token"));
                }
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
            } else {
                storage(ex, method, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /** /{bucket}/{objectKey} (file storage, path style) and /files/{objectKey}. */
    private static void storage(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String[] seg = path.substring(1).split("/", 2);
        if (seg.length < 2 || seg[1].isEmpty()) {
            send(ex, 404, "text/plain", new byte[0], null);
            return;
        }
        String key = seg[1];
        if (method.equals("PUT") && !seg[0].equals("files")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (State.class) {
                State.files.put(key, body);
                State.fileTypes.put(key, type == null ? "application/octet-stream" : type);
            }
            System.out.println("[backend] stored " + key + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0], etag(body));
            return;
        }
        byte[] data;
        String type;
        synchronized (State.class) {
            data = State.files.get(key);
            type = State.fileTypes.get(key);
        }
        if (data == null || !(method.equals("GET") || method.equals("HEAD"))) {
            send(ex, 404, "text/plain", new byte[0], null);
        } else if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.getResponseHeaders().set("ETag", etag(data));
            ex.getResponseHeaders().set("x-oss-request-id", State.newToken());
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, type, data, etag(data));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, String etag) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (etag != null) ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("x-oss-request-id", State.newToken());
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
