/*
 * Stand-in for the games server behind app.core.ApiUrls (the real one can't be reached from here).
 * It listens on this machine only and answers GET requests that carry the app's device key and
 * sign with the games list it was given, wrapped as the app's ApiResponse ({"payload": ...}).
 * It cannot encrypt the payload: the key is hidden, and by the owner's rule nothing decodes it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

public class GamesServer implements AutoCloseable {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Serves the given games list (the "data_apps" JSON) at /game.
     */
    public GamesServer(String gamesJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game", exchange -> {
            requests.incrementAndGet();
            String query = exchange.getRequestURI().getQuery();
            boolean signed = query != null && query.contains("device=") && query.contains("sign=");
            String body = "{\"data_apps\":" + gamesJson + "}";
            byte[] answer = signed
                    ? ("{\"payload\":\"" + Base64.getUrlEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)) + "\"}").getBytes(StandardCharsets.UTF_8)
                    : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(signed ? 200 : 400, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The URL to put in ApiUrls.gameApiUrl. */
    public String gameUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/game";
    }

    public int requestCount() {
        return requests.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
