package payment.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import ir.lornelix.core.notifications.LorneLixNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Push messages: the manifest's service and receiver handle a message and a new token. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static long logged(String text) {
        // This counts every log line so far that contains the text, so counts add up across the
        // pushes.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    private static void push(Intent intent) {
        Robolectric.buildService(LorneLixNotificationService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messagesAndTokensReachTheirHandlers() {
        Application app = RuntimeEnvironment.getApplication();

        push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "news"));
        assertEquals(1, logged("onMessageReceived: f"));
        // The news message must not take the mute path.
        assertEquals(0, logged("onMessageReceived: te"));
        push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "mute"));
        assertEquals(1, logged("onMessageReceived: te"));

        push(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "token-2"));
        // A new token becomes the instance id's token.
        assertEquals("token-2", FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());

        // the receiver is the manifest's, reached by the push broadcast
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("type", 3));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("type", "mute"));
        // The broadcasts reach the receiver only when the main looper runs.
        ShadowLooper.idleMainLooper();
        // Of the two broadcasts, exactly one logs this line.
        assertEquals(1, logged("onReceive: Tes"));
    }
}
