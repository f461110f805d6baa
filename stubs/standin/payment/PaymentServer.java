/*
 * Stand-in for the payment SDK's server (a game's payment server is not rebuilt here). It serves on
 * loopback the /sdk/v4 paths and actions that the payment code calls and answers from the
 * requests' own values, keeping storage items, transactions, mandates and the one-time codes it
 * sent in memory. It is a billing stand-in: verify and direct-debit pay answer unpaid unless a
 * test's own setPaid call has set that transaction paid.
 */
package standin.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class PaymentServer {
    /** The banks a mandate can be made with: id, title and the name of its logo drawable. */
    private static final String[][] BANKS = {{"1", "Parsian Bank", "parsian"}, {"2", "City Bank", "city"}, {"3", "Union Bank", "union"}};

    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, JsonObject>> storage = new HashMap<>();
    private final Map<String, JsonObject> transactions = new HashMap<>();
    private final Map<String, List<JsonObject>> mandates = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> registered = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Map<String, Consumer<JsonObject>> edits = new HashMap<>();
    private int next = 1000;

    private PaymentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PaymentServer start() {
        try {
            return new PaymentServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets a transaction (by its transaction id or its order id) paid or unpaid. */
    public synchronized void setPaid(String transactionOrOrderId, boolean isPaid) {
        if (isPaid) {
            paid.add(transactionOrOrderId);
        } else {
            paid.remove(transactionOrOrderId);
        }
    }

    /**
     * Edits each later answer to the path and action ("/sdk/v4/otp send"; "/sdk/v4/send " for a
     * path without an action) before it is sent, as a server that answers otherwise would.
     */
    public synchronized void edit(String pathAndAction, Consumer<JsonObject> edit) {
        edits.put(pathAndAction, edit);
    }

    /** Each request received, as "METHOD path?query body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonObject answer;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
            JsonObject in;
            try {
                JsonElement parsed = JsonParser.parseString(body.isEmpty() ? "{}" : body);
                in = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                in = null;
            }
            String apiKey = exchange.getRequestHeaders().getFirst("api-key");
            if (in == null) {
                answer = result(400, "The body is not JSON");
            } else if (apiKey == null || apiKey.isEmpty()) {
                answer = result(401, "The API key is missing");
            } else {
                try {
                    answer = answer(path, params.getOrDefault("action", ""), String.valueOf(params.get("uid")), String.valueOf(params.get("cid")), in);
                    Consumer<JsonObject> edit = edits.get(path + " " + params.getOrDefault("action", ""));
                    if (answer != null && edit != null) {
                        edit.accept(answer);
                    }
                } catch (RuntimeException e) {
                    answer = result(400, "Bad request: " + e.getMessage());
                }
            }
        }
        byte[] bytes = (answer == null ? result(404, "Unknown path or action") : answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, String action, String uid, String cid, JsonObject in) {
        switch (path + " " + action) {
            case "/sdk/v4/storage insert": {
                JsonObject item = in.deepCopy();
                item.addProperty("storage_id", String.valueOf(next++));
                items(uid).put(item.get("storage_id").getAsString(), item);
                return result(200, "Inserted", "result_storage", storageId(item));
            }
            case "/sdk/v4/storage update": {
                JsonObject item = items(uid).get(text(in, "storage_id"));
                if (item == null) {
                    return result(404, "Unknown storage id");
                }
                in.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
                return result(200, "Updated", "result_storage", storageId(item));
            }
            case "/sdk/v4/storage destroy": {
                JsonObject item = items(uid).remove(text(in, "storage_id"));
                return item == null ? result(404, "Unknown storage id") : result(200, "Destroyed", "result_storage", storageId(item));
            }
            case "/sdk/v4/storage get_name": {
                JsonObject answer = result(200, "No item with this id");
                for (JsonObject item : items(uid).values()) {
                    if (text(in, "name").equals(text(item, "id"))) {
                        answer = result(200, "Found", "result_storage", item);
                    }
                }
                return answer;
            }
            case "/sdk/v4/storage get_cid": {
                JsonArray list = new JsonArray();
                items(uid).values().forEach(list::add);
                return result(200, list.size() + " items", "result_storage", list);
            }
            case "/sdk/v4/publish ": {
                // The version published is the one the game runs, for both platforms.
                JsonObject version = new JsonObject();
                version.addProperty("version", text(in, "package_version"));
                version.addProperty("url", url() + "/apps/" + text(in, "package_name"));
                version.addProperty("force_update", false);
                JsonObject publish = new JsonObject();
                publish.add("a", version);
                publish.add("i", version);
                return result(200, "Published", "result_publish", publish);
            }
            case "/sdk/v4/report cid_amount": {
                long total = 0;
                List<JsonObject> done = paidBy(cid);
                for (JsonObject t : done) {
                    total += t.get("amount").getAsLong();
                }
                JsonObject report = new JsonObject();
                report.addProperty("count_amount", done.size());
                report.addProperty("total_amount", String.valueOf(total));
                return result(603, "Report", "result_report_cid_amount", report);
            }
            case "/sdk/v4/report cid_amount_last": {
                JsonArray list = new JsonArray();
                for (JsonObject t : paidBy(cid)) {
                    JsonObject row = new JsonObject();
                    row.add("amount", t.get("amount"));
                    row.add("sku", t.get("sku"));
                    row.add("order_id", t.get("order_id"));
                    row.add("transaction_id", t.get("transaction_id"));
                    row.add("timestamp", t.get("timestamp"));
                    list.add(row);
                }
                return result(604, "Last payments", "result_report_cid_amount_last", list);
            }
            case "/sdk/v4/send ": {
                String id = String.valueOf(next++);
                JsonObject t = new JsonObject();
                t.addProperty("transaction_id", id);
                t.addProperty("transaction_url", url() + "/ipg/" + id);
                t.add("terminal_title", in.get("package_name"));
                t.addProperty("terminal_id", "T-" + text(in, "package_name").hashCode());
                t.addProperty("amount", text(in, "amount"));
                t.add("mobile", in.get("mobile"));
                t.addProperty("wage", "0");
                t.add("description", in.get("description"));
                t.addProperty("ipg", true);
                t.addProperty("directdebit", true);
                JsonObject kept = t.deepCopy();
                kept.addProperty("order_id", text(in, "order_id"));
                kept.add("sku", in.get("sku"));
                kept.addProperty("cid", cid);
                kept.addProperty("uid", uid);
                kept.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                transactions.put(id, kept);
                return result(200, "Transaction created", "result_transaction_send", t);
            }
            case "/sdk/v4/verify ": {
                JsonObject t = transactions.get(text(in, "transaction_id"));
                if (t == null) {
                    return result(404, "Unknown transaction");
                }
                JsonObject verify = new JsonObject();
                verify.add("transaction_id", t.get("transaction_id"));
                verify.add("order_id", t.get("order_id"));
                verify.add("terminal", terminal(t));
                verify.add("bank", bank(BANKS[0]));
                verify.addProperty("card", "6037-****-****-" + String.format("%04d", Math.abs(text(in, "rrn").hashCode()) % 10000));
                return result(isPaid(t) ? 500 : 501, isPaid(t) ? "Paid" : "Not paid", "result_transaction_verify", verify);
            }
            case "/sdk/v4/directdebit list": {
                JsonArray list = new JsonArray();
                mandates.getOrDefault(uid, new ArrayList<>()).forEach(list::add);
                return result(200, list.size() + " mandates", "result_directdebit_payman_list", list);
            }
            case "/sdk/v4/directdebit bank_list":
            case "/sdk/v4/vdd terminal_info": {
                JsonArray banks = new JsonArray();
                for (String[] b : BANKS) {
                    banks.add(bank(b));
                }
                if (action.equals("bank_list")) {
                    return result(200, "Banks", "result_directdebit_bank_list", banks);
                }
                JsonObject labels = new JsonObject();
                labels.addProperty("title", "Subscribe to " + text(in, "package_name"));
                labels.addProperty("bank_selection_label", "Choose the bank to pay from");
                labels.addProperty("form_title", "Subscription mandate");
                labels.addProperty("service_info", "About the subscription");
                labels.addProperty("info_url", url() + "/info/" + text(in, "package_name"));
                labels.addProperty("price", "5,000 Rial a day");
                JsonObject info = new JsonObject();
                info.add("bank", banks);
                JsonObject terminal = new JsonObject();
                terminal.addProperty("id", "T-" + text(in, "package_name").hashCode());
                terminal.add("title", in.get("package_name"));
                info.add("terminal", terminal);
                info.add("sdk", labels);
                return result(200, "Terminal", "result_vdd_terminal_info", info);
            }
            case "/sdk/v4/directdebit create": {
                JsonObject mandate = new JsonObject();
                String id = String.valueOf(next++);
                mandate.addProperty("trace_id", "TR" + id);
                mandate.addProperty("amount", "50000000");
                mandate.addProperty("daily", in.has("daily_count") ? in.get("daily_count").getAsInt() : 1);
                mandate.addProperty("monthly", in.has("monthly_count") ? in.get("monthly_count").getAsInt() : 3);
                mandate.addProperty("date_start", Long.parseLong(text(in, "date_start")));
                mandate.addProperty("date_end", Long.parseLong(text(in, "date_end")));
                mandate.addProperty("payman_code", "PM" + id);
                mandate.addProperty("payman_id", id);
                mandate.addProperty("status", true);
                for (String[] b : BANKS) {
                    if (b[0].equals(text(in, "bank"))) {
                        mandate.add("bank", bank(b));
                    }
                }
                if (!mandate.has("bank")) {
                    return result(404, "Unknown bank");
                }
                mandates.computeIfAbsent(uid, k -> new ArrayList<>()).add(mandate);
                return result(200, "Mandate created", "result_directdebit_payman_create", mandateUrl(mandate));
            }
            case "/sdk/v4/directdebit pay": {
                JsonObject t = transactions.get(text(in, "transaction_id"));
                JsonObject mandate = null;
                for (JsonObject m : mandates.getOrDefault(uid, new ArrayList<>())) {
                    if (text(m, "payman_id").equals(text(in, "payman_id"))) {
                        mandate = m;
                    }
                }
                if (t == null || mandate == null) {
                    return result(404, t == null ? "Unknown transaction" : "Unknown mandate");
                }
                JsonObject pay = new JsonObject();
                pay.add("terminal", terminal(t));
                pay.add("bank", mandate.get("bank"));
                pay.add("amount", t.get("amount"));
                pay.add("transaction_id", t.get("transaction_id"));
                pay.add("order_id", t.get("order_id"));
                return result(isPaid(t) ? 500 : 501, isPaid(t) ? "Paid" : "Not paid", "result_directdebit_pay", pay);
            }
            case "/sdk/v4/vdd create": {
                if (!registered.containsKey(text(in, "mobile"))) {
                    return result(403, "The phone number is not registered");
                }
                JsonObject mandate = new JsonObject();
                mandate.addProperty("payman_code", "VD" + next++);
                return result(234, "Mandate created", "result_vdd_payman_create", mandateUrl(mandate));
            }
            case "/sdk/v4/otp send":
            case "/sdk/v4/vdd unsubscribe": {
                if (action.equals("unsubscribe") && !registered.containsKey(text(in, "mobile"))) {
                    return result(403, "The phone number is not registered");
                }
                // The code that an SMS would carry is handed back as the answer's code.
                String code = String.valueOf(1000 + Math.floorMod((text(in, "mobile") + next++).hashCode(), 9000));
                codes.put(text(in, "mobile"), code);
                JsonObject otp = new JsonObject();
                otp.addProperty("code", code);
                otp.addProperty("duration", 60);
                otp.addProperty("expire", System.currentTimeMillis() + 120_000);
                otp.add("mobile", in.get("mobile"));
                return result(200, "Code sent", action.equals("send") ? "result_opt_send" : "result_vdd_unsubscribe", otp);
            }
            case "/sdk/v4/otp check":
            case "/sdk/v4/vdd unsubscribe_confirm": {
                String mobile = text(in, "mobile");
                String code = codes.get(mobile);
                if (code == null || !code.equals(text(in, "otp")) || !code.equals(text(in, "code"))) {
                    return result(219, "Wrong code");
                }
                codes.remove(mobile);
                if (action.equals("unsubscribe_confirm")) {
                    registered.remove(mobile);
                    return result(238, "Unsubscribed");
                }
                // The registered phone's token, for its subscription calls.
                registered.put(mobile, "VT" + next++);
                JsonObject token = new JsonObject();
                token.addProperty("code", registered.get(mobile));
                token.addProperty("mobile", mobile);
                return result(200, "Phone registered", "result_opt_send", token);
            }
            case "/sdk/v4/register ":
                return text(in, "fcm_token").isEmpty() ? result(400, "No push token") : result(200, "Device registered");
            case "/sdk/v4/track ": {
                int count = in.has("tracks") && in.get("tracks").isJsonArray() ? in.getAsJsonArray("tracks").size() : 0;
                return result(200, count + " events received");
            }
            default:
                return null;
        }
    }

    private static JsonObject result(int status, String message, String key, JsonElement value) {
        JsonObject answer = result(status, message);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject result(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        result.addProperty("date", System.currentTimeMillis() / 1000);
        result.addProperty("request_id", Long.toHexString(System.nanoTime()));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private Map<String, JsonObject> items(String uid) {
        return storage.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static JsonObject storageId(JsonObject item) {
        JsonObject id = new JsonObject();
        id.add("storage_id", item.get("storage_id"));
        return id;
    }

    private boolean isPaid(JsonObject t) {
        return paid.contains(text(t, "transaction_id")) || paid.contains(text(t, "order_id"));
    }

    private List<JsonObject> paidBy(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : transactions.values()) {
            if (cid.equals(text(t, "cid")) && isPaid(t)) {
                list.add(t);
            }
        }
        return list;
    }

    private static JsonObject terminal(JsonObject t) {
        JsonObject terminal = new JsonObject();
        terminal.add("id", t.get("terminal_id"));
        terminal.add("title", t.get("terminal_title"));
        return terminal;
    }

    private static JsonObject bank(String[] b) {
        JsonObject bank = new JsonObject();
        bank.addProperty("id", b[0]);
        bank.addProperty("title", b[1]);
        bank.addProperty("image", b[2]);
        bank.addProperty("name", b[2]);
        return bank;
    }

    private JsonObject mandateUrl(JsonObject mandate) {
        JsonObject url = new JsonObject();
        url.add("payman_code", mandate.get("payman_code"));
        url.addProperty("payman_url", url() + "/payman/" + text(mandate, "payman_code"));
        return url;
    }
}
