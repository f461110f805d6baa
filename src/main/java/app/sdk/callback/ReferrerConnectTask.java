/*
 * Runnable that opens the install referrer client connection, handing a ReferrerStateHandler the
 * same client and context so the handler can read the referrer and end the connection.
 */
package app.sdk.callback;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

public final class ReferrerConnectTask implements Runnable {

    public final Context context;
    public final InstallReferrerClient client;

    public ReferrerConnectTask(Context context, InstallReferrerClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public void run() {
        client.startConnection(new ReferrerStateHandler(client, context));
    }

}
