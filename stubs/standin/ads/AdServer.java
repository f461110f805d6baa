/*
 * Stand-in for the ad mediation server (a game's ad server is not rebuilt here), on loopback. It
 * answers each zone's waterfall from the zones configured on it, takes the request and show
 * reports, answers the EU location check, and takes crash and error events at /api/<n>/store/.
 * It records every request it receives.
 */
package standin.ads;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdServer {
    /** One request as the server received it. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final String body;

        Received(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    private final HttpServer server;
    private final Map<String, List<Map<String, Object>>> zones = new LinkedHashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean insideEu;

    private AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServer start() {
        try {
            return new AdServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address crash and error events are posted to. */
    public String reportUrl() {
        return url() + "/api/1/store/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a network zone to the end of the zone's waterfall; extras are the network's extra
     * parameters as key, value, key, value...
     */
    public synchronized void addZone(String zoneId, String network, String networkZoneId, String... extras) {
        Map<String, String> extraParams = new HashMap<>();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            extraParams.put(extras[i], extras[i + 1]);
        }
        Map<String, Object> zone = new LinkedHashMap<>();
        zone.put("zoneId", networkZoneId);
        zone.put("name", network);
        zone.put("extraParams", extraParams);
        zones.computeIfAbsent(zoneId, id -> new ArrayList<>()).add(zone);
    }

    public void setInsideEu(boolean insideEu) {
        this.insideEu = insideEu;
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(new Received(exchange, body));
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (path.length == 3 && path[1].equals("waterfall")) {
            synchronized (this) {
                if (zones.containsKey(path[2])) {
                    answer.put("requestId", UUID.randomUUID().toString());
                    answer.put("waterfall", zones.get(path[2]));
                } else {
                    status = 404;
                    answer.put("name", "Zone " + path[2] + " is not known");
                }
            }
        } else if (path.length == 3 && path[1].equals("location")) {
            answer.put("result", insideEu);
        } else if (path.length == 4 && path[1].equals("report")) {
            answer.put("received", true);
        } else if (path.length == 4 && path[1].equals("api") && path[3].equals("store")) {
            // Sentry answers with the event_id the event carries; this answers a fresh random id
            // instead.
            answer.put("id", UUID.randomUUID().toString().replace("-", ""));
        } else {
            status = 404;
            answer.put("name", "No such path");
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
