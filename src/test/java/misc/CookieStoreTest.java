package misc;

import android.content.Context;

import com.adivery.sdk.PersistentCookieStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CookieStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; base reads the chosen one back once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/set", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "kept=1; Path=/");
            // "brief" lives one second, for the expiry test.
            exchange.getResponseHeaders().add("Set-Cookie", "brief=2; Max-Age=1; Path=/");
            reply(exchange, "");
        });
        server.createContext("/echo", exchange -> {
            // the names of the cookies sent back, in either header form
            TreeSet<String> names = new TreeSet<>();
            // String.valueOf turns a missing Cookie header into "null", which has no '=' and
            // yields no names. Parts starting with '$' are attributes, not cookies.
            for (String part : String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).split("[;,]")) {
                if (part.contains("=") && !part.trim().startsWith("$")) names.add(part.trim().split("=")[0]);
            }
            reply(exchange, names.toString());
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The default handler is process-wide, so it is cleared to keep it out of other tests.
        CookieHandler.setDefault(null);
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For the empty body, length 0 means a chunked reply with nothing written.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request through a cookie manager on the store; returns the body. */
    private String get(PersistentCookieStore store, String path) throws IOException {
        // Each request installs a new manager on the given store, so the store passed in decides
        // which cookies go out.
        CookieHandler.setDefault(new CookieManager(store, CookiePolicy.ACCEPT_ALL));
        try (InputStream in = new URL(base + path).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void cookiesAreKeptSentBackReloadedAndRemoved() throws IOException {
        PersistentCookieStore store = new PersistentCookieStore(context);
        get(store, "/set");
        assertEquals("[brief, kept]", get(store, "/echo"));

        // A new store on the same context sees the cookies, so they were written to preferences
        // and not only held in memory.
        PersistentCookieStore reloaded = new PersistentCookieStore(context);
        assertEquals("[brief, kept]", get(reloaded, "/echo"));

        HttpCookie kept = new HttpCookie("kept", "1");
        // Domain and path must match the stored cookie for remove to find it.
        kept.setDomain("127.0.0.1");
        kept.setPath("/");
        assertTrue(reloaded.remove(URI.create(base + "/set"), kept));
        assertEquals("[brief]", get(new PersistentCookieStore(context), "/echo"));

        assertTrue(reloaded.removeAll());
        assertEquals("[]", get(new PersistentCookieStore(context), "/echo"));
    }

    @Test
    public void anExpiredCookieIsNoLongerSentNorKept() throws Exception {
        PersistentCookieStore store = new PersistentCookieStore(context);
        get(store, "/set");
        // 2.1 s is past brief's one-second Max-Age, with margin.
        Thread.sleep(2100);

        assertEquals("[kept]", get(store, "/echo"));
        // After expiry only "kept" is left in the preferences file, under its URI and name joined
        // by '|'.
        assertEquals("[http://127.0.0.1/|kept]", context.getSharedPreferences("AdiveryCookieStore", Context.MODE_PRIVATE).getAll().keySet().toString());
    }
}
