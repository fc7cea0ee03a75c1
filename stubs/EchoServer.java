/*
 * Stand-in for the open platform's API server, which can't be had here; not part of the SDK.
 * Answers every request with 200 and a text body: "METHOD URI", the request headers as
 * "Name: value" sorted by name, a blank line, then the request body. Each request header also
 * comes back as a response header "Echo-" + name, so HEAD and OPTIONS show what was sent.
 * Run: java stubs/EchoServer.java [port]   (listens on 127.0.0.1, port 8080 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EchoServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", EchoServer::echo);
        server.start();
        System.out.println("EchoServer listening on http://127.0.0.1:" + port + "/");
    }

    private static void echo(HttpExchange exchange) throws java.io.IOException {
        byte[] requestBody = exchange.getRequestBody().readAllBytes();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        StringBuilder head = new StringBuilder(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n");
        for (Map.Entry<String, List<String>> header : new TreeMap<>(exchange.getRequestHeaders()).entrySet()) {
            for (String value : header.getValue()) {
                head.append(header.getKey()).append(": ").append(value).append("\n");
                exchange.getResponseHeaders().add("Echo-" + header.getKey(), value);
            }
        }
        reply.write(head.append("\n").toString().getBytes(StandardCharsets.UTF_8));
        reply.write(requestBody);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        boolean isHead = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, isHead ? -1 : reply.size());
        try (OutputStream out = exchange.getResponseBody()) {
            if (!isHead) {
                reply.writeTo(out);
            }
        }
    }
}
