/*
 * Clears queued action entries from SharedPreferences once the server has accepted them. The
 * caller supplies the preferences, the list of pending actions and a context. On an HTTP 200 reply
 * it removes one key per action. Any other outcome, including a null reply, a non-200 code or a
 * transport failure, leaves the entries in place.
 */
package app.sdk.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.api.model.ActionModel;
import app.api.model.BaseResult;

import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import java.util.List;

public final class PreferencesClearHandler implements ResponseCallback<BaseResult> {

    public final SharedPreferences preferences;
    public final List<ActionModel> pendingActions;
    public final Context context;

    public PreferencesClearHandler(SharedPreferences preferences, List<ActionModel> pendingActions, Context context) {
        this.preferences = preferences;
        this.pendingActions = pendingActions;
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse<BaseResult> response) {
        if (response != null) {
            // Only the HTTP code is checked; the body is not read.
            if (response.code == 200) {
                SharedPreferences.Editor editor = preferences.edit();
                for (int i = 0; i < pendingActions.size(); i++) {
                    // Each key is the action joined to its deviceTimestamp by a fixed separator,
                    // so this finds only entries stored in that same format.
                    editor.remove(pendingActions.get(i).action + "%_h_%" + pendingActions.get(i).deviceTimestamp);
                }
                // All removals are applied in one batch; an empty list applies no changes.
                editor.apply();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        // Failure is only logged, so the pending entries stay stored.
        Log.e("walletSdk", message);
    }

}
