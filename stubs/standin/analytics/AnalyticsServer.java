/*
 * Stand-in for the analytics server, its tracker links and the crash-report (Sentry) endpoint, on
 * loopback. It records every request and answers from its own state: the config it holds (session
 * end threshold, its own store endpoint as the crash DSN), the events it has received, the tracker
 * links clicked and the attribution that follows from them.
 */
package standin.analytics;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalyticsServer {

    /** One request as received. */
    public static class Request {
        public final String method;
        public final String path;
        public final Headers headers;
        public final String body;

        Request(String method, String path, Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final Pattern EVENTS = Pattern.compile("/v3/engagement_event");
    private static final Pattern ATTRIBUTION = Pattern.compile("/apps/([^/]+)/users/([^/]+)/attribution-info");
    private static final Pattern TRACKER = Pattern.compile("/tracker/([^/]+)");
    private static final Pattern CRASH = Pattern.compile("/api/([^/]+)/store/");

    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private long sessionEndThresholdMillis = 30_000;
    private int eventsReceived;
    private String lastTracker;

    private AnalyticsServer(HttpServer server) {
        this.server = server;
    }

    public static AnalyticsServer start() throws IOException {
        AnalyticsServer standIn = new AnalyticsServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The tracker links' address: url()/tracker/. */
    public String trackerUrl() {
        return url() + "/tracker/";
    }

    /** The crash DSN of this stand-in's store endpoint. */
    public String dsn() {
        return "http://standin@127.0.0.1:" + server.getAddress().getPort() + "/1";
    }

    /** The session end threshold the config answers with. */
    public synchronized void setSessionEndThreshold(long millis) {
        sessionEndThresholdMillis = millis;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), body));
        Matcher m;
        if (path.equals("/config")) {
            answer(exchange, 200, "{\"sessionEndThreshold\":{\"value\":" + sessionEndThresholdMillis
                    + ",\"unit\":\"MILLISECONDS\"},\"sentryDSN\":\"" + dsn() + "\"}");
        } else if (EVENTS.matcher(path).matches()) {
            eventsReceived += JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("events").size();
            answer(exchange, 200, "{\"status\":\"ok\",\"received\":" + eventsReceived + "}");
        } else if ((m = TRACKER.matcher(path)).matches()) {
            lastTracker = m.group(1);
            exchange.getResponseHeaders().add("Location", url() + "/landing/" + lastTracker);
            answer(exchange, 302, "");
        } else if (ATTRIBUTION.matcher(path).matches()) {
            answer(exchange, 200, lastTracker == null ? "{\"attributionStatus\":\"NOT_ATTRIBUTED\"}"
                    : "{\"attributionStatus\":\"ATTRIBUTED\",\"trackerToken\":\"" + lastTracker + "\"}");
        } else if (CRASH.matcher(path).matches() && exchange.getRequestHeaders().getFirst("X-Sentry-Auth") != null) {
            answer(exchange, 200, "{\"id\":\"" + requests.size() + "\"}");
        } else {
            answer(exchange, 404, "{}");
        }
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
