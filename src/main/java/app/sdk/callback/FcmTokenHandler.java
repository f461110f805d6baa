/*
 * Runs when a Firebase instance-ID token task completes. On success with a non-empty token it
 * saves the token in private preferences, and if the token differs from the one saved before it
 * clears the registered flag that RegisterResponseHandler sets on an HTTP 200 reply. It then sends
 * the token with the merchant, terminal and client reference values to SdkHelper.registerFcmToken.
 */
package app.sdk.callback;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import app.lib.core.common.utils.helpers.SdkHelper;

public final class FcmTokenHandler implements OnCompleteListener<InstanceIdResult> {

    public final Context context;
    public final String merchantId;
    public final String terminalId;
    public final String clientRef;

    public FcmTokenHandler(Context context, String mid, String tid, String ref) {
        this.context = context;
        merchantId = mid;
        terminalId = tid;
        clientRef = ref;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed task, or a missing or empty token, leaves the preferences alone and skips
        // registration.
        if (!task.isSuccessful()) {
            return;
        }

        String token = task.getResult() != null ? task.getResult().getToken() : null;

        if (TextUtils.isEmpty(token)) {
            return;
        }

        // A changed token has to be registered again
        if (!context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_FCM_TOKEN", "").equals(token)) {
            // This must run before the new token is written on the next line, or the comparison
            // would always match; on a first run the stored default is empty, so any real token
            // resets the flag.
            context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit().putBoolean("HILLA_PAY_REGISTERED", false).apply();
        }
        context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit().putString("HILLA_PAY_FCM_TOKEN", token).apply();
        // Registration is attempted on every successful completion, not only when the token
        // changed.
        SdkHelper.registerFcmToken(context, merchantId, terminalId, clientRef, token);
    }

}
