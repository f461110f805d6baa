package app.sdk.callback;

import android.content.Context;
import android.util.Log;

import app.api.model.BaseResult;

import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

/**
 * Marks the device as registered in private preferences when the registration call gets an HTTP
 * 200 reply. FcmTokenHandler clears this same flag when the token changes.
 */
public final class RegisterResponseHandler implements ResponseCallback<BaseResult> {

    public final Context context;

    public RegisterResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse<BaseResult> response) {
        if (response != null) {
            // Only the HTTP code is checked; a null reply, a non-200 code or a transport failure
            // leaves the flag as it was.
            if (response.code == 200) {
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit().putBoolean("HILLA_PAY_REGISTERED", true).apply();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
    }

}
