package example;

import android.content.Context;

import com.adivery.sdk.PersistentCookieStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The cookie store as a CookieManager's store against a loopback server, whose cookies come from
 * the command line: play NAME=VALUE[:SECONDS] ... (SECONDS: the cookie's Max-Age).
 * /login sets them, /hello answers with the Cookie header it heard.
 */
@RunWith(RobolectricTestRunner.class)
public class CookiesGame {
    private String base;

    @Test
    public void play() throws Exception {
        String[] input = Start.input();
        if (input.length < 2 || !input[0].equals("play")) {
            System.out.println("usage: start.sh cookies play NAME=VALUE[:SECONDS] ...");
            return;
        }
        List<String> setCookies = new ArrayList<>();
        long longest = 0;
        for (int i = 1; i < input.length; i++) {
            String[] cookie = input[i].split(":", 2);
            setCookies.add(cookie[0] + "; Path=/" + (cookie.length > 1 ? "; Max-Age=" + cookie[1] : ""));
            longest = Math.max(longest, cookie.length > 1 ? Long.parseLong(cookie[1]) : 0);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            exchange.getResponseHeaders().put("Set-Cookie", setCookies);
            reply(exchange, "set " + setCookies);
        });
        server.createContext("/hello", exchange -> reply(exchange, "heard Cookie: " + exchange.getRequestHeaders().getFirst("Cookie")));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("server at " + base);
        Context context = RuntimeEnvironment.getApplication();
        try {
            PersistentCookieStore store = new PersistentCookieStore(context);
            get(store, "/login");
            System.out.println("store keeps " + store.getCookies());
            get(store, "/hello");

            store = new PersistentCookieStore(context);
            System.out.println("a new store keeps " + store.getCookies());
            get(store, "/hello");

            if (longest > 0) {
                System.out.println("waiting " + (longest + 1) + " s");
                Thread.sleep((longest + 1) * 1000);
                get(store, "/hello");
                System.out.println("store keeps " + store.getCookies() + ", saved " + context.getSharedPreferences("AdiveryCookieStore", Context.MODE_PRIVATE).getAll().keySet());
            }

            get(store, "/login");
            for (HttpCookie cookie : store.getCookies()) {
                System.out.println("remove " + cookie.getName() + ": " + store.remove(URI.create(base + "/login"), cookie)
                        + ", a new store keeps " + new PersistentCookieStore(context).getCookies());
            }
            get(store, "/hello");
            get(store, "/login");
            System.out.println("remove all: " + store.removeAll() + ", a new store keeps " + new PersistentCookieStore(context).getCookies());
            get(store, "/hello");
        } finally {
            CookieHandler.setDefault(null);
            server.stop(0);
        }
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** GET through a CookieManager on the store, printing the server's answer. */
    private void get(PersistentCookieStore store, String path) throws IOException {
        CookieHandler.setDefault(new CookieManager(store, CookiePolicy.ACCEPT_ALL));
        try (InputStream in = new URL(base + path).openConnection().getInputStream()) {
            System.out.println("GET " + path + ": server " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
