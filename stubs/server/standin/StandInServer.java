/*
 * Stand-in for the app's server (the real one can't be had here). It answers both of the app's
 * APIs on 127.0.0.1: /app/rest/<path> (ApiRequests through HttpHelper) and /service/rest/<path>
 * (RetrofitClient), reading JSON bodies, multipart uploads and the id/tkn headers. Its data lives
 * in memory, starts from stubs/server/seed.json, and every reply is computed from that data and the
 * request. Uploaded files are served back under /files/. The app is pointed at it with the system
 * property kindergarten.server (see README). It reads and writes JSON with fastjson (Shared.parse).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The app reads its server address from this system property. */
    public static final String SETTING = "kindergarten.server";

    /** Answers one path of the API. */
    public interface Route {
        Map<String, Object> handle(Call call) throws Exception;
    }

    private static StandInServer running;

    public final Store store = new Store();
    private final File dir;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final File seedFiles;

    /**
     * Starts the server once per JVM and points the app at it; every call starts its data again
     * from stubs/server/seed.json.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(new File("stubs/server"));
            System.setProperty(SETTING, running.baseUrl());
        }
        running.store.load(new String(Files.readAllBytes(new File(running.dir, "seed.json").toPath()),
                StandardCharsets.UTF_8));
        return running;
    }

    private StandInServer(File dir) throws IOException {
        this.dir = dir;
        seedFiles = new File(dir, "files");
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Keeps an uploaded file and gives the URL that serves it back. */
    public String saveFile(String fileName, byte[] data) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0
                ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name;
        synchronized (files) {
            name = "u" + (files.size() + 1) + ext;
            files.put(name, data);
        }
        return fileUrl(name);
    }

    /** The URL of a kept file or of one of the seed's files (stubs/server/files). */
    public String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            byte[] data;
            synchronized (files) {
                data = files.get(name);
            }
            File seed = new File(seedFiles, name);
            if (data == null && seed.isFile() && !name.contains("..")) {
                data = Files.readAllBytes(seed.toPath());
            }
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", data);
            }
            return;
        }
        String key = null;
        for (String prefix : new String[]{"/app/rest/", "/service/rest/"}) {
            if (path.startsWith(prefix)) key = path.substring(prefix.length());
        }
        Route route = key == null ? null : routes.get(key);
        if (route == null) {
            send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Call call = new Call(this, ex, readAll(ex.getRequestBody()));
        Map<String, Object> reply;
        try {
            synchronized (store) {
                reply = route.handle(call);
            }
        } catch (Refusal r) {
            reply = Reply.error(r.getMessage());
        }
        // Null fields are written; a map met twice is written again, not as fastjson's $ref.
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONBytes(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A refused request: its message goes back as the reply's resultDesc. */
    public static final class Refusal extends RuntimeException {
        public Refusal(String desc) {
            super(desc);
        }
    }

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: its query, JSON body (or the jsonArgs part), uploads and signed-in user. */
    public static final class Call {
        public final StandInServer server;
        public final Map<String, Object> body;
        public final Map<String, String> query = new HashMap<String, String>();
        public final List<Upload> uploads = new ArrayList<Upload>();
        private final String id;
        private final String tkn;

        @SuppressWarnings("unchecked")
        Call(StandInServer server, HttpExchange ex, byte[] raw) throws IOException {
            this.server = server;
            this.id = ex.getRequestHeaders().getFirst("id");
            this.tkn = ex.getRequestHeaders().getFirst("tkn");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String json = null;
            if (type != null && type.startsWith("multipart/")) {
                String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length())
                        .replace("\"", "");
                for (Map.Entry<String, Object[]> part : Multipart.parse(raw, boundary)) {
                    String fileName = (String) part.getValue()[0];
                    byte[] data = (byte[]) part.getValue()[1];
                    if (fileName != null) {
                        uploads.add(new Upload(fileName, data));
                    } else if ("jsonArgs".equals(part.getKey())) {
                        json = new String(data, StandardCharsets.UTF_8);
                    }
                }
            } else if (raw.length > 0) {
                json = new String(raw, StandardCharsets.UTF_8);
            }
            Object parsed = json == null || json.trim().isEmpty() ? null : Shared.parse(json);
            body = parsed instanceof Map ? (Map<String, Object>) parsed : new LinkedHashMap<String, Object>();
        }

        public String s(String key) {
            Object v = body.get(key);
            return v == null ? query.get(key) : String.valueOf(v);
        }

        public long l(String key) {
            String v = s(key);
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        }

        public int i(String key) {
            return (int) l(key);
        }

        /**
         * The signed-in user that the id/tkn headers name (a row of "parents" or "teachers"), or
         * null when the request carries none. A token that the server did not give out, or that
         * a later sign-in replaced, is refused with the session-timeout text.
         */
        public Map<String, Object> user() {
            if (tkn == null || tkn.isEmpty()) return null;
            Map<String, Object> user = server.store.session(tkn);
            if (user == null || !String.valueOf(user.get("id")).equals(id)) {
                throw new Refusal("\u767b\u5f55\u8d85\u65f6,\u8bf7\u91cd\u65b0\u767b\u5f55");
            }
            return user;
        }
    }
}
