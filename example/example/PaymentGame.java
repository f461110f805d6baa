package example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import app.lib.core.common.utils.JsonConverter;
import app.web.JsBridge;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.addpayman.VasAddPaymanActivity;
import ir.lornelix.core.activities.register.RegisterActivity;
import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;
import ir.lornelix.core.notifications.LorneLixNotificationService;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.sdk.CoreLorneLixSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.payment.PaymentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part for the payment SDK, run in the Android host (Robolectric) against the payment
 * server stand-in. Commands follow each other on one command line, separated by "+", so that one
 * run keeps the server's memory. Every message the game receives is printed; a bank or mandate
 * page is played by calling its JavaScript bridge as the page would. The tests use the same host.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentGame {
    public static final String GAME_OBJECT = "PaymentManager";

    public static PaymentServer server;
    public static Activity host;
    /** Each message the game received, as "object method message". */
    public static final List<String> received = new ArrayList<>();
    /** The activity stack above the host; each entry knows who started it and with which code. */
    public static final List<Screen> screens = new ArrayList<>();
    /** The results of the screens the game started itself. */
    public static final List<Intent> results = new ArrayList<>();

    public static class Screen {
        public final ActivityController<? extends Activity> controller;
        public final Activity parent;
        public final Intent intent;
        public final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity parent, Intent intent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void play() {
        startHost();
        String[] input = Start.input();
        if (input.length == 0) {
            System.out.println("usage: start.sh payment <command> [args...] [+ <command> [args...]]...  (see README)");
            return;
        }
        List<String> command = new ArrayList<>();
        for (String word : input) {
            if (word.equals("+")) {
                run(command);
                command.clear();
            } else {
                command.add(word);
            }
        }
        run(command);
    }

    @After
    public void stopHost() {
        server.stop();
        UnityPlayer.game = null;
    }

    public static void run(List<String> c) {
        if (c.isEmpty()) {
            return;
        }
        System.out.println("> " + String.join(" ", c));
        String[] a = c.toArray(new String[0]);
        for (int i = 0; i < a.length; i++) {
            a[i] = a[i].equals("-") ? "" : a[i];
        }
        switch (a[0]) {
            case "key":
                setMetaData("ir.lornelix.core.HILLA_API_KEY", a.length > 1 ? a[1] : "");
                return;
            case "register":
                if (a.length > 2) {
                    CoreLorneLixSdk.coreRegister(host, a[1], Boolean.parseBoolean(a[2]));
                } else {
                    CoreLorneLixSdk.coreRegister(host, a.length > 1 ? a[1] : "");
                }
                settle(() -> false, 1500);
                System.out.println("registered: " + host.getSharedPreferences("HILLA_PAY_PREF", 0).getAll());
                return;
            case "track":
                CoreLorneLixSdk.coreTracker(host, a[1], a[2], a[3]);
                break;
            case "open":
                CoreLorneLixSdk.coreOpenTrack(host, a[1]);
                break;
            case "close":
                CoreLorneLixSdk.coreCloseTrack(host, a[1]);
                break;
            case "insert":
                CoreLorneLixSdk.coreInsertItemStorage(host, a[1], a[2], a[3], a[4], a[5], a[6], GAME_OBJECT);
                break;
            case "update":
                CoreLorneLixSdk.coreUpdateItemStorage(host, a[1], a[2], a[3], a[4], a[5], a[6], a[7], GAME_OBJECT);
                break;
            case "destroy":
                CoreLorneLixSdk.coreDestroyItemStorage(host, a[1], a[2], GAME_OBJECT);
                break;
            case "get":
                CoreLorneLixSdk.coreGetItemStorage(host, a[1], a[2], GAME_OBJECT);
                break;
            case "list":
                CoreLorneLixSdk.coreGetAllItemsStorage(host, a[1], GAME_OBJECT);
                break;
            case "publish":
                CoreLorneLixSdk.coreGetPublishInfo(host, a[1], GAME_OBJECT);
                break;
            case "report":
                CoreLorneLixSdk.coreGetIpgReport(host, a[1], GAME_OBJECT);
                break;
            case "reports":
                CoreLorneLixSdk.coreGetIpgReportList(host, a[1], GAME_OBJECT);
                break;
            case "success":
                // success [json]: by default the last result the game received
                String json = a.length > 1 ? a[1] : last("Result");
                System.out.println("ipg " + CoreLorneLixSdk.coreIsSuccessIpg(json) + ", verify " + CoreLorneLixSdk.coreIsSuccessVerify(json)
                        + ", direct debit " + CoreLorneLixSdk.coreIsSuccessDirectdebit(json));
                return;
            case "error":
                String error = a.length > 1 ? a[1] : last("failedSDK");
                System.out.println("error type " + CoreLorneLixSdk.coreGetErrorType(error) + ": " + CoreLorneLixSdk.coreGetErrorMessage(error));
                return;
            case "toast":
                CoreLorneLixSdk.coreShowToast(host, a[1]);
                System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
                return;
            case "pay":
                // pay <amount> <orderId> <uid> <paid|failed|mandate>
                pay(a[1], a[2], a[3]);
                if (top() == null) {
                    return;
                }
                if (a.length > 4 && a[4].equals("mandate")) {
                    click(R.id.imgPersonalAccount);
                    settle(() -> top() != null && top().findViewById(R.id.lstPayman) != null, 10000);
                    printMandates();
                    return;
                }
                click(R.id.imgBankPortal);
                page("ipgCallback", "{\"status_code\": " + (a.length > 4 && a[4].equals("paid") ? 400 : 401)
                        + ", \"transaction_id\": \"" + lastSegment(top().getIntent().getStringExtra("URL_ADDRESS"))
                        + "\", \"order_id\": \"" + a[2] + "\", \"return_amount\": \"" + a[1] + "\", \"return_rrn\": \"RRN" + a[2] + "\"}");
                break;
            case "verify":
                // verify <uid> [json]: by default the payment result the game received last
                CoreLorneLixSdk.coreVerify(host, a[1], a.length > 2 ? a[2] : last("paymentResult"), GAME_OBJECT);
                break;
            case "mandate":
                // mandate <bank id>: on the mandate list, adds one with that bank
                click(R.id.btnAddPayman);
                settle(() -> top() != null && top().findViewById(R.id.spBank) != null, 10000);
                CoreBankModel bank = pickBank(a[1]);
                click(R.id.btnAddPayman);
                settle(() -> top() instanceof ir.lornelix.core.activities.web.LorneLixWebActivity, 10000);
                // the mandate page reports the mandate that the server made
                String code = lastSegment(top().getIntent().getStringExtra("URL_ADDRESS"));
                page("directDebitCallback", "{\"payman_id\": \"" + code.substring(2) + "\", \"payman_code\": \"" + code
                        + "\", \"amount\": \"50000000\", \"status\": true, \"bank\": " + new JsonConverter().toJson(bank) + "}");
                settle(() -> top() != null && top().findViewById(R.id.lstPayman) != null, 10000);
                printMandates();
                return;
            case "paymandate":
                // paymandate <row>: pays with the mandate in that row of the list
                android.widget.ListView rows = top().findViewById(R.id.lstPayman);
                View row = rows.getAdapter().getView(Integer.parseInt(a[1]), null, rows);
                System.out.println("taps btnPayment of mandate row " + a[1]);
                row.findViewById(R.id.btnPayment).performClick();
                break;
            case "phone":
                // phone <number> <right|wrong|code>...: registers a phone number, trying each code
                start(RegisterActivity.class, CoreLorneLixSdk.LORNELIX_REQUEST_PHONE_REGISTER_CODE);
                type(R.id.edtMobileNumber, a[1]);
                ShadowToast.reset();
                click(R.id.rlPhoneBtn);
                settle(() -> ShadowToast.getTextOfLatestToast() != null || top() instanceof RegisterActivity && ((RegisterActivity) top()).codeSent, 10000);
                if (top() instanceof RegisterActivity && !((RegisterActivity) top()).codeSent) {
                    // the screen refused the number: the player reads it and leaves
                    System.out.println("screen refuses the number: " + ShadowToast.getTextOfLatestToast());
                    press(top());
                    break;
                }
                String sent = ((RegisterActivity) top()).token;
                System.out.println("SMS code sent: " + sent);
                for (int i = 2; i < a.length && top() instanceof RegisterActivity; i++) {
                    ShadowToast.reset();
                    type(R.id.edtCode, a[i].equals("right") ? sent : a[i].equals("wrong") ? wrong(sent) : a[i]);
                    click(R.id.rlPhoneBtn);
                    settle(() -> ShadowToast.getTextOfLatestToast() != null || !(top() instanceof RegisterActivity), 10000);
                    if (top() instanceof RegisterActivity) {
                        System.out.println("screen asks for the code again: " + ShadowToast.getTextOfLatestToast());
                    }
                }
                break;
            case "vas":
                // vas <bank id>: the VAS mandate form, the page reporting the mandate made
                start(VasAddPaymanActivity.class, CoreLorneLixSdk.LORNELIX_REQUEST_DIRECTDEBIT_VAS_CODE);
                settle(() -> top() == null || top().findViewById(R.id.spBank) != null, 10000);
                if (top() != null) {
                    pickBank(a[1]);
                    click(R.id.btnAddPayman);
                    settle(() -> top() instanceof ir.lornelix.core.activities.web.LorneLixWebActivity, 10000);
                    page("VDDCallback", "{\"payman_code\": \"" + lastSegment(top().getIntent().getStringExtra("URL_ADDRESS")) + "\", \"status\": true}");
                }
                break;
            case "unsubscribe":
                // unsubscribe <right|wrong|code>...: tries each code in turn
                start(UnsubscribeActivity.class, CoreLorneLixSdk.LORNELIX_REQUEST_UNSUBSCRIBE_USER_CODE);
                settle(() -> top() == null || top().findViewById(R.id.edtCode) != null, 10000);
                for (int i = 1; i < a.length && top() instanceof UnsubscribeActivity; i++) {
                    String session = ((UnsubscribeActivity) top()).sessionId;
                    System.out.println("SMS code sent: " + session);
                    ShadowToast.reset();
                    type(R.id.edtCode, a[i].equals("right") ? session : a[i].equals("wrong") ? wrong(session) : a[i]);
                    click(R.id.rlPhoneBtn);
                    settle(() -> ShadowToast.getTextOfLatestToast() != null || !(top() instanceof UnsubscribeActivity), 10000);
                    if (top() instanceof UnsubscribeActivity) {
                        System.out.println("screen asks for the code again: " + ShadowToast.getTextOfLatestToast());
                    }
                }
                break;
            case "push":
                // push <type> [token]: a push message, or a new push token
                ShadowLog.clear();
                LorneLixNotificationService service = Robolectric.setupService(LorneLixNotificationService.class);
                Bundle data = new Bundle();
                data.putString("type", a[1]);
                service.onMessageReceived(new RemoteMessage(data));
                if (a.length > 2) {
                    service.onNewToken(a[2]);
                }
                System.out.println("push message delivered to the messaging service, which logs " + ShadowLog.getLogs().stream().map(l -> l.msg).toList()
                        + "; push token now " + FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
                return;
            default:
                System.out.println("unknown command " + a[0]);
                return;
        }
        int before = received.size() + results.size();
        settle(() -> received.size() + results.size() > before && screens.isEmpty(), a[0].matches("track|open|close") ? 1500 : 10000);
        if (a[0].matches("track|open|close")) {
            System.out.println("events not yet on the server: " + host.getSharedPreferences("HILLA_PAY_TRACKS", 0).getAll());
        }
    }

    /** Starts the Android host with the server stand-in's address and a demo API key. */
    public static void startHost() {
        server = PaymentServer.start();
        received.clear();
        screens.clear();
        results.clear();
        setMetaData("ir.lornelix.core.BASE_URL", server.url());
        setMetaData("ir.lornelix.core.CHECK_URL", server.url());
        setMetaData("ir.lornelix.core.HILLA_API_KEY", "demo-key");
        UnityPlayer.game = (object, method, message) -> {
            received.add(object + " " + method + " " + message);
            System.out.println("game object " + object + " receives " + method + ": " + message);
        };
        // the game's icon, which the payment screens show
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(R.drawable.ic_logo));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = host;
    }

    public static void setMetaData(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    /** Asks for a payment of the amount for the order and waits for its options screen. */
    public static void pay(String amount, String orderId, String uid) {
        CoreLorneLixSdk.corePayment(host, amount, "09120000000", orderId, "order " + orderId, uid, "", "sku" + orderId, false, GAME_OBJECT);
        settle(() -> top() == null || top().findViewById(R.id.imgBankPortal) != null, 10000);
    }

    /** The shown page calls the SDK's JavaScript bridge with this JSON. */
    public static void page(String method, String json) {
        settle(() -> top() instanceof ir.lornelix.core.activities.web.LorneLixWebActivity, 10000);
        System.out.println("page " + top().getIntent().getStringExtra("URL_ADDRESS") + " calls LornelixSdk." + method + "(" + json + ")");
        WebView webView = top().findViewById(R.id.webview);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("LornelixSdk");
        switch (method) {
            case "ipgCallback":
                bridge.ipgCallback(json);
                break;
            case "directDebitCallback":
                bridge.directDebitCallback(json);
                break;
            default:
                bridge.VDDCallback(json);
        }
    }

    /** Picks the bank of that id in the form's bank spinner. */
    static CoreBankModel pickBank(String id) {
        Spinner banks = top().findViewById(R.id.spBank);
        CoreBankModel bank = null;
        for (int i = 0; i < banks.getCount(); i++) {
            if (((CoreBankModel) banks.getItemAtPosition(i)).getId().equals(id)) {
                bank = (CoreBankModel) banks.getItemAtPosition(i);
                System.out.println("picks " + bank.getTitle() + " in spBank");
                banks.setSelection(i);
                banks.getOnItemSelectedListener().onItemSelected(banks, null, i, i);
            }
        }
        return bank;
    }

    public static void start(Class<? extends Activity> screen, int requestCode) {
        host.startActivityForResult(new Intent(host, screen).putExtra("UID", "player1").putExtra("GAME_OBJECT", GAME_OBJECT), requestCode);
        settle(() -> top() == null || top().findViewById(R.id.rlPhoneBtn) != null || top().findViewById(R.id.spBank) != null, 10000);
    }

    public static Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    public static void click(int id) {
        System.out.println("taps " + top().getResources().getResourceEntryName(id) + " on " + top().getClass().getSimpleName());
        top().findViewById(id).performClick();
        settle(() -> false, 300);
    }

    public static void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Runs the host until the condition holds or the time is up, moving the activity stack. */
    public static void settle(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            step();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Opens what each screen started, ends finished screens, hands their results back. */
    public static void step() {
        boolean moved = true;
        while (moved) {
            moved = false;
            // The host records every start; the screen on top is the one that started it.
            ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
            if (next != null) {
                Intent intent = next.intent;
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
                screens.add(new Screen(controller, screens.isEmpty() ? host : top(), intent, next.requestCode));
                controller.setup();
                System.out.println("screen opens: " + controller.get().getClass().getSimpleName());
                if (controller.get().findViewById(R.id.rlBackBtn) != null) {
                    // a receipt: the player reads it and taps its button
                    System.out.println("receipt shows: " + receiptText(controller.get()));
                    System.out.println("taps rlBackBtn on " + controller.get().getClass().getSimpleName());
                    controller.get().findViewById(R.id.rlBackBtn).performClick();
                }
                moved = true;
            }
            for (Screen s : new ArrayList<>(screens)) {
                Activity a = s.controller.get();
                if (a.isFinishing()) {
                    screens.remove(s);
                    ShadowActivity shadow = shadowOf(a);
                    System.out.println("screen closes: " + a.getClass().getSimpleName() + resultText(shadow.getResultIntent()));
                    s.controller.pause().stop().destroy();
                    if (s.parent == host && s.requestCode >= 0) {
                        System.out.println("game activity receives the result of request " + s.requestCode + resultText(shadow.getResultIntent()));
                        results.add(shadow.getResultIntent());
                    }
                    if (s.requestCode >= 0) {
                        shadowOf(s.parent).receiveResult(s.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    moved = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A receipt's back button, or the back key. */
    public static void press(Activity screen) {
        if (screen.findViewById(R.id.rlBackBtn) != null) {
            screen.findViewById(R.id.rlBackBtn).performClick();
        } else {
            screen.onBackPressed();
        }
        settle(() -> false, 300);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String receiptText(Activity receipt) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.txtTerminalName, R.id.txtTerminalNumber, R.id.txtPrice, R.id.txtTransaction, R.id.txtBankPortNumber, R.id.txtCard}) {
            android.widget.TextView view = receipt.findViewById(id);
            if (view != null) {
                shown.add(receipt.getResources().getResourceEntryName(id) + "=" + view.getText());
            }
        }
        return String.join(", ", shown);
    }

    static String resultText(Intent data) {
        if (data == null || data.getExtras() == null) {
            return "";
        }
        List<String> extras = new ArrayList<>();
        for (String key : data.getExtras().keySet()) {
            extras.add(key + "=" + data.getExtras().get(key));
        }
        return ", result " + extras;
    }

    static void printMandates() {
        android.widget.ListAdapter list = ((android.widget.ListView) top().findViewById(R.id.lstPayman)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            app.api.model.PaymanInfo m = (app.api.model.PaymanInfo) list.getItem(i);
            System.out.println("mandate row " + i + ": " + m.paymanId + " " + (m.bank != null ? m.bank.getTitle() : "") + " limit " + m.amount);
        }
    }

    static String lastSegment(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The JSON of the last message whose method name ends with the given text. */
    static String last(String method) {
        for (int i = received.size() - 1; i >= 0; i--) {
            String[] m = received.get(i).split(" ", 3);
            if (m[1].endsWith(method)) {
                return m[2];
            }
        }
        return "";
    }

    static String wrong(String code) {
        return code.equals("0000") ? "1111" : "0000";
    }
}
