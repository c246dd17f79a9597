/*
 * Stand-in for the app maker's backend, which can't be had here: its HTTP API (envelope
 * {result, message, errormsg}), the article and BBS web pages, the picture upload, the APK
 * download, the live stream and the live-chat web socket. State lives in memory, seeded from
 * stubs/server/seed.json; every answer is computed from that state and the request.
 *
 * HTTP on port 80, HTTPS on 443 (the keystore build/prepare.sh makes), the chat socket on 8887.
 * The app's JVM reaches it through -Djdk.net.hosts.file=stubs/hosts. Tests call start(), which
 * starts it once per JVM; main() starts it alone (see the README).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final int CHAT_PORT = 8887;
    private static Backend backend;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:80, https://127.0.0.1:443 and ws://127.0.0.1:"
                + CHAT_PORT + " (point the app's hosts at it with stubs/hosts)");
        Thread.currentThread().join();
    }

    /** Starts the server once; a start that finds the ports taken takes the server as running. */
    public static synchronized void start() throws Exception {
        if (backend != null) {
            return;
        }
        Backend state = new Backend(new String(read(new FileInputStream("stubs/server/seed.json")), StandardCharsets.UTF_8));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", exchange -> handle(state, exchange));
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            ChatServer chat = new ChatServer(state, CHAT_PORT);
            chat.setReuseAddr(true);
            chat.start();
            state.setChat(chat);
        } catch (BindException e) {
            System.out.println("Backend stand-in already running: " + e.getMessage());
        }
        backend = state;
    }

    /** The verification code last sent to a mobile: the stand-in's SMS outbox. */
    public static String sentCode(String mobile) {
        return backend.sentCode(mobile);
    }

    /** Sets a system parameter (ANDRIODVERSION, ANDRIODFORCEUPDATE, ...) as an operator would. */
    public static void setParam(String key, String value) {
        backend.setParam(key, value);
    }

    /** Sets a live class's status ("1" live, "0" not started, "-1" replay) as an operator would. */
    public static void setClassStatus(String classid, String status) {
        backend.setClassStatus(classid, status);
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub-keystore.jks")), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(Backend state, HttpExchange exchange) throws IOException {
        try {
            byte[] body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            Backend.Reply reply;
            if (contentType.startsWith("multipart/form-data")) {
                reply = state.upload(multipartFile(body, contentType));
            } else if (path.startsWith("/born/born/liveclass/stream")) {
                stream(state, exchange, params.get("channelid"));
                return;
            } else {
                reply = state.handle(path, params);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** A live class's stream: chunks of bytes for a few seconds while the class is live. */
    private static void stream(Backend state, HttpExchange exchange, String channel) throws IOException {
        if (!state.isLive(channel)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/x-flv");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        byte[] chunk = new byte[4096];
        for (int i = 0; i < 30 && state.isLive(channel); i++) {
            out.write(chunk);
            out.flush();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The one file part of a multipart/form-data body, or null. */
    private static byte[] multipartFile(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                return part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    static JsonObject json(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.add((String) keyValues[i], Backend.GSON.toJsonTree(keyValues[i + 1]));
        }
        return object;
    }
}
