/*
 * Stand-in for the merchant backend: the server every merchant/app/... URL of the app calls, on
 * this machine. stubs/server/hosts points the app's placeholder host names at 127.0.0.1, and
 * stubs/server/truststore.jks makes its self-signed certificate trusted.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stub merchant server: http on 127.0.0.1:80 and https on 127.0.0.1:443 (key store
 * stubs/server/server.jks, password "stubstub"). It answers every host by path alone:
 * {@code /merchant/app/<module>/<action>} goes to the {@link Routes} endpoint "module/action";
 * {@code /uploads/<name>} serves an uploaded file (or a file from stubs/server/seed/uploads/), a
 * {@code Range: bytes=<start>-<end>} request only that part (206, with Content-Range).
 *
 * <p>Replies, as utils/HttpHelper reads them: success {@code {"status":1,"data":...}}, failure
 * {@code {"status":0,"message":"...","data":[]}}, no or unknown sessionid
 * {@code {"status":0,"message":"...","data":{"error_code":"00001"}}} (see {@link Failure}).
 *
 * <p>Tests call {@link #start()} (in-process; the ports are bound once per JVM) and {@link #reset()}
 * before each test; {@link #main} runs it as its own process. Each Robolectric sandbox has its own
 * copy of these classes and data; the copy that last started or reset answers the requests. The folder stubs/server is taken relative to the
 * working directory unless the system property {@code stub.dir} names it. Only one process can
 * hold the ports: start() waits (up to 10 minutes) for another stub server to end.
 */
public final class StubServer {
    /** The host name in the URLs of uploaded files (any host of stubs/server/hosts would do). */
    static final String UPLOAD_BASE = "http://www.merchant-api.example/uploads/";

    private static File dir;
    private static Routes routes;
    private static State state;

    private StubServer() {
    }

    /** Starts the server once (later calls do nothing), with the state loaded from the seed. */
    public static synchronized void start() {
        if (routes != null) {
            return;
        }
        try {
            dir = new File(System.getProperty("stub.dir", "stubs/server")).getAbsoluteFile();
            state = new State(new File(dir, "seed"));
            Routes all = new Routes();
            AccountApi.register(all);
            GoodsApi.register(all);
            OrdersApi.register(all);
            FinanceApi.register(all);
            MarketingApi.register(all);
            MaterialApi.register(all);
            SettingsApi.register(all);
            if (!ManagementFactory.getPlatformMBeanServer().isRegistered(servers())) {
                listen();
            }
            routes = all;
            serveFromHere();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Throws away all data, sessions and uploads and loads the seed again (starts if needed). */
    public static synchronized void reset() {
        start();
        try {
            state = new State(new File(dir, "seed"));
            serveFromHere();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current data, for tests to read or arrange (not during a request). */
    public static synchronized State state() {
        start();
        return state;
    }

    /** Runs the server as its own process until it is killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server: http://127.0.0.1:80 and https://127.0.0.1:443, data from " + dir);
        Thread.currentThread().join();
    }

    /**
     * The ports are bound once per JVM, but Robolectric loads a copy of this class (with its own
     * data) into each sandbox. The bound servers are therefore kept in a JVM-wide MBean, and the
     * copy that last started or reset makes them call its own handler.
     */
    public interface Servers {
        /** Makes both servers answer with that {@link HttpHandler}. */
        void install(Object handler);
    }

    private static ObjectName servers() throws MalformedObjectNameException {
        return new ObjectName("stubserver:type=Servers");
    }

    private static void listen() throws Exception {
        final HttpServer http = bind(false);
        HttpsServer https = (HttpsServer) bind(true);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        final HttpServer[] both = {http, https};
        for (HttpServer server : both) {
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }
            }));
            server.start();
        }
        ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(new Servers() {
            @Override
            public void install(Object handler) {
                for (HttpServer server : both) {
                    try {
                        server.removeContext("/");
                    } catch (IllegalArgumentException none) {
                        // first install
                    }
                    server.createContext("/", (HttpHandler) handler);
                }
            }
        }, Servers.class), servers());
    }

    private static void serveFromHere() throws Exception {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        ManagementFactory.getPlatformMBeanServer().invoke(servers(), "install", new Object[]{handler},
                new String[]{Object.class.getName()});
    }

    private static HttpServer bind(boolean secure) throws IOException, InterruptedException {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", secure ? 443 : 80);
        long deadline = System.currentTimeMillis() + 10 * 60 * 1000L;
        boolean told = false;
        while (true) {
            try {
                return secure ? HttpsServer.create(address, 50) : HttpServer.create(address, 50);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                if (!told) {
                    System.err.println("stub server: " + address + " is taken (another stub server?); waiting");
                    told = true;
                }
                Thread.sleep(250);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "stubstub".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(dir, "server.jks"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/merchant/app/")) {
                String moduleAction = path.substring("/merchant/app/".length()).replaceAll("/+$", "");
                byte[] body = readAll(exchange.getRequestBody());
                Map<String, String> fields = new LinkedHashMap<String, String>();
                Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
                parseUrlEncoded(exchange.getRequestURI().getRawQuery(), fields);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonObject reply;
                synchronized (StubServer.class) {
                    if (contentType != null && contentType.startsWith("multipart/form-data")) {
                        parseMultipart(body, contentType, fields, files);
                    } else {
                        parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
                    }
                    reply = answer(moduleAction, new Call(moduleAction, fields, files, state));
                }
                System.out.println("stub server: " + moduleAction + " " + fields + " -> " + reply.get("status"));
                send(exchange, 200, "application/json; charset=utf-8", State.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length());
                byte[] content;
                synchronized (StubServer.class) {
                    content = state.uploads.get(name);
                }
                File seedFile = new File(new File(dir, "seed/uploads"), name);
                if (content == null && !name.contains("..") && seedFile.isFile()) {
                    content = Files.readAllBytes(seedFile.toPath());
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (content == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else if (range == null) {
                    send(exchange, 200, mediaType(name), content);
                } else {
                    // "bytes=<start>-<end>" (end left out or past the file: up to its last byte)
                    String[] bounds = range.substring("bytes=".length()).split("-", -1);
                    int start = Integer.parseInt(bounds[0]);
                    int end = bounds[1].isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(bounds[1]), content.length - 1);
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
                    send(exchange, 206, mediaType(name), Arrays.copyOfRange(content, start, end + 1));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(String moduleAction, Call call) {
        JsonObject reply = new JsonObject();
        Routes.Handler handler = routes.get(moduleAction);
        try {
            if (handler == null) {
                System.err.println("stub server: no endpoint " + moduleAction);
                throw new Failure("接口不存在：" + moduleAction);
            }
            Object data = handler.handle(call);
            reply.addProperty("status", 1);
            reply.add("data", data == null ? new JsonArray() : State.GSON.toJsonTree(data));
        } catch (Failure failure) {
            reply.addProperty("status", 0);
            reply.addProperty("message", failure.getMessage());
            if (failure.signIn) {
                JsonObject data = new JsonObject();
                data.addProperty("error_code", "00001");
                reply.add("data", data);
            } else {
                reply.add("data", new JsonArray());
            }
        }
        return reply;
    }

    private static void parseUrlEncoded(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart body; text parts become fields, file parts are kept as uploads. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields,
                                       Map<String, List<String>> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary"; prefixing CRLF makes every delimiter look alike.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < data.length && data[partStart] == '-' && data[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the boundary
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            int next = indexOf(data, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(data, headersEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null && fileName == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                String stored = (state.uploads.size() + 1) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                state.uploads.put(stored, content);
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<String>());
                }
                files.get(name).add(UPLOAD_BASE + stored);
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String mediaType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
