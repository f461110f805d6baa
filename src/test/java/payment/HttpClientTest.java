package payment;

import static example.PaymentGame.host;
import static example.PaymentGame.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import example.PaymentGame;

import ir.lornelix.core.sdk.CoreLorneLixSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** The HTTP client's failures reach the game as failedSDK with their error type. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest extends PaymentHostTest {

    /** A server that gives every request the same answer. */
    static HttpServer answering(int status, String body) throws IOException {
        // Loopback with port 0 gives every server its own free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void serverDownWhileTheNetworkWorks() throws IOException {
        // Started and then stopped, leaving a port that refuses connections.
        HttpServer down = answering(200, "");
        down.stop(0);
        PaymentGame.setMetaData("ir.lornelix.core.BASE_URL", url(down));
        // With only BASE_URL dead, the failure is ServerDown, type 2; once CHECK_URL is dead too,
        // as in the next test, it becomes NoInternetConnection.
        assertEquals("PaymentManager failedSDK {\"type\":2,\"message\":\"ServerDown\"}", play("list", "u1"));
    }

    @Test
    public void noConnectionAtAll() throws IOException {
        HttpServer down = answering(200, "");
        down.stop(0);
        PaymentGame.setMetaData("ir.lornelix.core.BASE_URL", url(down));
        PaymentGame.setMetaData("ir.lornelix.core.CHECK_URL", url(down));
        assertEquals("PaymentManager failedSDK {\"type\":3,\"message\":\"NoInternetConnection\"}", play("list", "u1"));
    }

    @Test
    public void bodyThatIsNotJson() throws IOException {
        HttpServer html = answering(200, "<html>maintenance</html>");
        PaymentGame.setMetaData("ir.lornelix.core.BASE_URL", url(html));
        assertEquals("PaymentManager failedSDK {\"type\":5,\"message\":\"ParseJson\"}", play("publish", "u1"));
        // Stopped only after the assertion, so the server was up for the whole request.
        html.stop(0);
    }

    @Test
    public void answerThatIsNot200() throws IOException {
        HttpServer failing = answering(503, "{\"result\": {\"status\": 503, \"message\": \"busy\"}}");
        PaymentGame.setMetaData("ir.lornelix.core.BASE_URL", url(failing));
        // The message is the HTTP reason phrase for 503, not the body's "busy".
        assertEquals("PaymentManager failedSDK {\"type\":8,\"message\":\"Service Unavailable\"}", play("get", "u1", "sword"));
        failing.stop(0);
    }

    @Test
    public void checkThatTimesOutStillAnswers() throws IOException {
        HttpServer down = answering(200, "");
        down.stop(0);
        // takes the connection and never answers
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        PaymentGame.setMetaData("ir.lornelix.core.BASE_URL", url(down));
        PaymentGame.setMetaData("ir.lornelix.core.CHECK_URL", "http://127.0.0.1:" + silent.getLocalPort());
        // Called directly and awaited with a 30 s limit, because the answer comes only after the
        // check to the silent socket times out.
        CoreLorneLixSdk.coreGetAllItemsStorage(host, "u1", PaymentGame.GAME_OBJECT);
        PaymentGame.settle(() -> !received.isEmpty(), 30000);
        // A check that times out is reported the same way as one that is refused.
        assertEquals("PaymentManager failedSDK {\"type\":3,\"message\":\"NoInternetConnection\"}", received.get(0));
        silent.close();
    }

    @Test
    public void playerIdsWithQuerySignsStayApart() {
        play("insert", "tom&jerry", "sword", "Sword", "http://f/1", "md5", "lvl1");
        // "tom&jerry" must reach the server as one id; otherwise the list for "tom" would pick up
        // its item.
        assertEquals("PaymentManager allStorageItemsResult []", play("list", "tom"));
        assertTrue(play("list", "tom&jerry").contains("\"id\":\"sword\""));
        // An id with a space must round-trip as well.
        play("insert", "Ali Reza", "shield", "Shield", "http://f/2", "md5", "lvl1");
        assertTrue(play("list", "Ali Reza").contains("\"id\":\"shield\""));
    }
}
