package com.bravobex.open.sdk;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.rules.ExternalResource;

/**
 * Loopback HTTP server shared by the tests: records the last request and answers "ok" (or the
 * chosen status, after the chosen delay) with the response header Reply: done. Used as a
 * {@code @ClassRule}.
 */
public class TestServer extends ExternalResource {

    public volatile String method;
    public volatile String uri;
    public volatile Headers headers;
    public volatile String body;
    public volatile int status = 200;
    public volatile long delayMillis;

    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads it back, so no test fixes a
        // port number; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool serves concurrent requests on separate threads, so a delayed reply does
        // not hold up the next request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        // The whole body is read before any field is set, so body is never seen half read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            received.write(buffer, 0, n);
        }
        // The fields are set before the delay and the reply, so the request is already recorded
        // when the client receives its answer.
        method = exchange.getRequestMethod();
        uri = exchange.getRequestURI().toString();
        headers = exchange.getRequestHeaders();
        body = new String(received.toByteArray(), StandardCharsets.UTF_8);
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Reply", "done");
        boolean head = "HEAD".equals(method);
        // For HEAD, -1 declares that no body follows; every other method gets the two-byte "ok",
        // even when status is 500.
        exchange.sendResponseHeaders(status, head ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(reply);
            }
        }
    }

    /**
     * The README's sign rule, computed independently of the SDK: hex HMAC-SHA256 of
     * method, url, appKey and timestamp joined by "\n", then the sorted headers when not null.
     */
    public static String expectedSign(String secret, String method, String url, String appKey, String timestamp,
                                      Map<String, String> signedHeaders) throws Exception {
        StringBuilder content = new StringBuilder(method + "\n" + url + "\n" + appKey + "\n" + timestamp);
        if (signedHeaders != null) {
            StringBuilder joined = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(signedHeaders).entrySet()) {
                // Only the first entry gets no "&", so {X-B=2, X-A=1} becomes X-A=1&X-B=2.
                joined.append(joined.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
            // A non-null but empty map still adds the trailing "\n", as the SDK's rule does
            // whenever headers is not null.
            content.append('\n').append(joined);
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8))) {
            // %02x formats each signed byte as two lowercase hex digits, so -1 becomes "ff" and
            // the 32-byte MAC gives 64 characters, the form hmacHex returns.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
