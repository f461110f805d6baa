package app.sdk.callback;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.lib.core.common.utils.helpers.SdkHelper;

/**
 * Reacts to the install referrer connection setup. Only an OK result does any work. On OK it reads
 * the referrer details and sends a tracking event through SdkHelper.track if
 * SdkHelper.hasInstallReferrer reports false. It then sets the referer flag in private preferences
 * and ends the connection. Any other response code does nothing.
 */
public final class ReferrerStateHandler implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final Context context;

    public ReferrerStateHandler(InstallReferrerClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                ReferrerDetails referrerDetails;
                try {
                    // Reading the referrer can throw RemoteException; the catch below returns
                    // before any tracking or flag write.
                    referrerDetails = client.getInstallReferrer();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // On a remote failure the connection is ended and the referrer flag is not set.
                    client.endConnection();
                    return;
                }
                referrerDetails.getInstallReferrer();

                // take action based on install referrer
                if (!SdkHelper.hasInstallReferrer(context)) {
                    // The event text joins the referrer string, click time, install time and
                    // instant parameter into one string.
                    SdkHelper.track(context, "", "install referer", "UTM:" + referrerDetails.getInstallReferrer() + "" +
                            "other detail ------->  ClickTime:" + referrerDetails.getReferrerClickTimestampSeconds() +
                            "  InstallTime:" + referrerDetails.getInstallBeginTimestampSeconds() +
                            "  instantExperienceLaunched:" + referrerDetails.getGooglePlayInstantParam());
                }

                // The flag is set whether or not the event was sent, once the details were read.
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit()
                        .putBoolean("HILLA_PAY_PREF_REFERER", true).apply();
                client.endConnection();

                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

}
