/*
 * Stand-in for the app's own server, which cannot be had: a small HTTP server on a free loopback
 * port. It answers the endpoints that the app's jobs call, in the envelope that the app's beans
 * read ({"result","message", and the data under the key each bean names}), computing each answer
 * from the request and the data file standin/data.json; what a job creates is kept in memory and
 * read back. start() points the app at it through the "jalriro.server" setting.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StandInServer {

    /** An endpoint: computes the answer from the request's form fields. */
    public interface Endpoint {
        Object answer(Map<String, String> form);
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Uploaded pictures by their path under /img/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store;

    private StandInServer() throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        Endpoints.register(this);
    }

    /** Starts the server once per JVM and points the app's server setting at it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            running.http.start();
            System.setProperty("jalriro.server", running.root());
        }
        return running;
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers an endpoint by its "Controller/Action" path, whatever root the app puts before it. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(), endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            // Uploaded pictures as they came; those that the data names: one small solid square each.
            byte[] picture = uploads.getOrDefault(path, PICTURE);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(picture);
            }
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        }
        Endpoint endpoint = find(path);
        Object answer;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer = fail("404", "no such endpoint: " + path);
        } else {
            synchronized (store) {
                answer = endpoint.answer(form);
            }
        }
        // A byte[] answer (a compressed body) goes out as it is.
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer))
                .replace("{root}", root()).getBytes(StandardCharsets.UTF_8);
        boolean html = answer instanceof String && ((String) answer).startsWith("<");
        exchange.getResponseHeaders().set("Content-Type",
                (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Endpoint find(String path) {
        String p = path.toLowerCase();
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        // The last two segments are the "Controller/Action" under whichever root the app used.
        int last = p.lastIndexOf('/');
        int prev = last > 0 ? p.lastIndexOf('/', last - 1) : -1;
        Endpoint e = prev >= 0 ? endpoints.get(p.substring(prev + 1)) : null;
        return e != null ? e : endpoints.get(p.substring(last + 1));
    }

    /** The envelope of a successful answer: result "0" and the data under the given key. */
    public static Map<String, Object> ok(String dataKey, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "0");
        m.put("message", "成功");
        if (dataKey != null) {
            m.put(dataKey, data);
        }
        return m;
    }

    /** The envelope of a refused request: the code and the message the app shows. */
    public static Map<String, Object> fail(String result, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        return m;
    }

    /** A plain web page: the title, as its heading too, then the body. */
    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
                + "</body></html>";
    }

    /** An 8x8 grey PNG. */
    static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mOYiQMwDC0JANZccsHYDSvGAAAAAElFTkSuQmCC");

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> form) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                form.put(k, v);
            }
        }
    }

    /** Reads a multipart body: text parts as form fields; a file part's pictures are kept (see keep). */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> form) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            form.put(name, head.contains("filename=\"") ? keep(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps an uploaded file's pictures (the app sends them zipped as JPEG; a file that is not a zip
     * is one picture) under /img/, and answers their addresses comma-separated, as the data names them.
     */
    private String keep(byte[] file) throws IOException {
        List<byte[]> pictures = new ArrayList<>();
        if (file.length > 1 && file[0] == 'P' && file[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (!e.isDirectory()) {
                        pictures.add(readAll(zip));
                    }
                }
            }
        } else if (file.length > 0) {
            pictures.add(file);
        }
        StringBuilder urls = new StringBuilder();
        for (byte[] p : pictures) {
            String path = "/img/upload" + (uploads.size() + 1) + ".jpg";
            uploads.put(path, p);
            urls.append(urls.length() == 0 ? "" : ",").append("{root}").append(path.substring(1));
        }
        return urls.toString();
    }
}
