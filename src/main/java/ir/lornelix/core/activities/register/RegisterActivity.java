/*
 * Runs a two-step phone sign-up: the user enters a mobile number, the send action is posted to the
 * OTP endpoint, and then the four-character code is posted for checking along with the token taken
 * from the send reply. Both steps are built from the same PhoneInputLayout, and the codeSent flag
 * decides which step the main button and Back perform. A progress layout replaces the form while a
 * request is in flight, and ResendTimer and ExitTimer countdowns are created with this activity.
 * Each exit path shown here calls setResult and then finish: success data is written by
 * finishWithResult, and failures are packed by finishWithError.
 */
package ir.lornelix.core.activities.register;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.payment.model.MutableStringPair;
import app.network.service.util.LorneLixUtils;
import app.unsubscribe.EmptyClickListener;
import app.unsubscribe.ExitTimer;
import app.unsubscribe.ResendTimer;
import lib.sdk.core.app.register.CodeCheckCallback;
import app.payment.layout.PhoneInputLayout;
import app.payment.layout.ProgressLayout;
import app.api.model.MobileRequest;
import app.api.model.OptSendResult;
import app.api.model.OtpVerifyRequest;
import app.api.client.ApiClient;
import app.payment.ui.UnityResultActivity;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.types.CoreHillaErrorType;

import java.util.ArrayList;
import java.util.List;


public class RegisterActivity extends UnityResultActivity implements View.OnClickListener {

    /**
     * Taken from the "UID" extra and sent as the uid query parameter on both OTP requests.
     */
    public String uid;
    /**
     * Changed only through setActive; while false, Back is ignored and the code screen neither
     * shows the resend link nor starts the resend countdown.
     */
    public boolean active = true;
    /**
     * Last code that passed the four-character check in onClick.
     */
    public String smsCode;
    /**
     * Number that passed validation; it is put back into the input when the phone screen is
     * rebuilt, and finishWithResult stores it.
     */
    public String phoneNumber;
    public String apiKey;
    /**
     * True once the code screen is shown; the main button then verifies a code instead of sending
     * a number, and Back returns to number entry.
     */
    public boolean codeSent;
    /**
     * Value of optSend.code from the latest successful send reply, passed back in the verify
     * request body.
     */
    public String token;
    /**
     * Milliseconds the code stays valid, set from each successful send reply, with 600000 as the
     * fallback.
     */
    public long expiryMillis;
    /**
     * Length of the resend countdown in seconds; a positive optSend.duration replaces it on each
     * successful send.
     */
    public int resendSeconds = 30;

    /**
     * Each timer is cancelled before it is replaced and again in onDestroy, so at most one of each
     * is running.
     */
    public CountDownTimer resendTimer;
    public CountDownTimer expiryTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = null;
        if (getIntent().hasExtra("UID")) {
            uid = getIntent().getStringExtra("UID");
        }
        // Without a uid the activity ends at once with an error result, and no layout is ever set.
        if (uid == null) {
            Log.e("northwindSdk", getResources().getString(R.string.uid_is_empty));
            // finishWithError goes through onActivityResult, which sets the result and calls
            // finish().
            finishWithError(getResources().getString(R.string.uid_is_empty), CoreHillaErrorType.NullObjects);
            return;
        }
        // An empty key ends the activity with an error; otherwise the number entry step starts.
        apiKey = CoreHillaSdkConfig.getApiKey(this);
        if (!apiKey.isEmpty()) {
            showPhoneScreen();
        } else {
            Log.e("ir.lornelix.core", getResources().getString(ir.lornelix.core.R.string.api_key_message));
            finishWithError(getResources().getString(ir.lornelix.core.R.string.api_key_message), CoreHillaErrorType.NullObjects);
        }
    }

    public final void showPhoneScreen() {

        // Replaces the whole view tree, so every visibility and listener has to be set again;
        // views the layout may lack are looked up behind null checks, while rlPhoneBtn is used
        // without one.
        setContentView(new PhoneInputLayout().createView(this));
        if (findViewById(R.id.txtResend) != null)
            findViewById(R.id.txtResend).setVisibility(View.GONE);
        if (findViewById(R.id.llResendCode) != null)
            findViewById(R.id.llResendCode).setVisibility(View.GONE);
        // Resetting the flag makes the next button press send a number instead of verifying a
        // code.
        codeSent = false;
        showAppBranding();
        if (findViewById(R.id.rlPhone) != null)
            findViewById(R.id.rlPhone).setVisibility(View.VISIBLE);
        if (findViewById(R.id.edtCode) != null)
            findViewById(R.id.edtCode).setVisibility(View.GONE);
        if (findViewById(R.id.edtMobileNumber) != null) {
            EditText edtMobileNumber = findViewById(R.id.edtMobileNumber);
            edtMobileNumber.setVisibility(View.VISIBLE);
            // Refills the last accepted number, so going back from the code step keeps what the
            // user entered.
            edtMobileNumber.setText(phoneNumber);
        }
        // A configured phone label is used when it is non-empty; otherwise the add_phone string is
        // shown.
        if (findViewById(R.id.txtPhone) != null)
            ((TextView) findViewById(R.id.txtPhone)).setText(!TextUtils.isEmpty(CoreHillaSdkConfig.getPhoneLabel(this)) ? CoreHillaSdkConfig.getPhoneLabel(this) : getResources().getText(R.string.add_phone));
        findViewById(R.id.rlPhoneBtn).setOnClickListener(this);
        applyCustomization();
        if (findViewById(R.id.rlMainPage) != null)
            findViewById(R.id.rlMainPage).setOnClickListener(new EmptyClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything that comes back, including the intent built by finishWithError, is forwarded as
        // an OK result, so callers have to read the extras such as FAILED instead of the result
        // code.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (active) {
            // On the code step Back rebuilds number entry instead of leaving; on the number step
            // the activity closes with an OK result that carries an empty intent.
            if (codeSent) {
                showPhoneScreen();
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The countdowns would go on calling back into the closed screen.
        if (resendTimer != null)
            resendTimer.cancel();
        if (expiryTimer != null)
            expiryTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlPhoneBtn) {
            if (codeSent) {
                if (findViewById(R.id.edtCode) != null) {
                    EditText edtCode = findViewById(R.id.edtCode);
                    String code = edtCode.getText().toString();
                    // Only emptiness and length are checked, so any four characters, such as
                    // "1234", pass.
                    boolean isValid = !TextUtils.isEmpty(code) && (code.length() == 4);
                    if (isValid) {
                        smsCode = edtCode.getText().toString();
                        setContentView(new ProgressLayout().createView(RegisterActivity.this));
                        // The device's Android ID is sent as the cid parameter, the same as in the
                        // send request.
                        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        ApiClient client = new ApiClient(apiKey, getApplicationContext());
                        CodeCheckCallback callback = new CodeCheckCallback(this);
                        List<MutableStringPair> params = new ArrayList<>();
                        params.add(new MutableStringPair("format", "json"));
                        params.add(new MutableStringPair("action", "check"));
                        params.add(new MutableStringPair("cid", cid));
                        params.add(new MutableStringPair("uid", uid));
                        // The body carries the number, the app package, the typed code and the
                        // token saved by the send reply handler, so a code can be checked only
                        // after a successful send.
                        OtpVerifyRequest request = new OtpVerifyRequest(phoneNumber, client.packageName, smsCode, token);
                        client.host.requestAsync("/sdk/v4/otp", OptSendResult.class, request, params, "POST", callback);
                    } else {
                        showToast(getString(ir.lornelix.core.R.string.invalid_sms_code));
                    }
                }
            } else {
                if (findViewById(R.id.edtMobileNumber) != null) {
                    EditText edtMobileNumber = findViewById(R.id.edtMobileNumber);
                    String mobileNumber = edtMobileNumber.getText().toString();
                    // Needs exactly 11 characters beginning with "09", for example "09123456789";
                    // anything else shows a toast and leaves the form in place.
                    boolean isValid = !TextUtils.isEmpty(mobileNumber) && (mobileNumber.length() == 11) && mobileNumber.startsWith("09");
                    if (isValid) {
                        phoneNumber = edtMobileNumber.getText().toString();
                        // The progress layout replaces the form until sendOtp's callback rebuilds
                        // either the code screen or the phone screen.
                        setContentView(new ProgressLayout().createView(RegisterActivity.this));
                        sendOtp(apiKey, uid, phoneNumber);
                    } else {
                        showToast(getString(ir.lornelix.core.R.string.invalid_phone_number));
                    }
                }
            }
        }
    }

    /**
     * Posts the send action and handles the reply on its callback. A success stores the token and
     * the timer lengths and opens the code step. Any other reply shows a toast and returns to
     * number entry. A transport failure ends the activity with an error.
     */
    public final void sendOtp(final String apiKey, String uid, final String phoneNumber) {
        final String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
        ResponseCallback<OptSendResult> callback = new ResponseCallback<OptSendResult>() {

            @Override
            public void onFailure(Throwable t, String msg) {
                Log.e("northwindSdk", msg);
                // The error type is derived from the failure message, so finishWithError may swap
                // the message for a fixed one for that type.
                reportError(RegisterActivity.this, msg, LorneLixUtils.getErrorType(msg));
            }

            @Override
            public void onResponse(ApiResponse<OptSendResult> resp) {
                if (resp != null) {
                    // Only an HTTP 200 whose body has a non-empty optSend.code counts as success;
                    // every other reply ends in a toast and a return to the phone screen.
                    if (resp.code == 200) {
                        if (resp.body == null) {
                            showToast(getString(R.string.error_to_get_response));
                        } else if (resp.body.optSend != null && !TextUtils.isEmpty(resp.body.optSend.code)) {
                            token = resp.body.optSend.code;

                            // Calculate expiry time from response, or use default
                            long currentTime = System.currentTimeMillis();
                            // A positive status.date (in seconds) in the response replaces the device
                            // clock as the reference time.
                            if (resp.body.status != null && resp.body.status.date > 0) {
                                // For example, a status.date of 1000 seconds gives a reference
                                // time of 1000000 ms.
                                currentTime = resp.body.status.date * 1000;
                            }

                            // When expire is zero or less, only expiryMillis is set to the
                            // default; no expiry countdown is started here, and any earlier one
                            // keeps running.
                            if (resp.body.optSend.expire > 0) {
                                // The expiry is a time in milliseconds; the reference time is
                                // subtracted. A result of zero or less falls back to 600000.
                                expiryMillis = resp.body.optSend.expire - currentTime;
                                // For example, a reference of 1000000 ms and an expire of 1300000
                                // give 300000 ms, while an expire of 900000 gives -100000 and
                                // falls back to 600000.
                                if (expiryMillis <= 0) {
                                    expiryMillis = 10 * 60 * 1000; // default to 10 minutes
                                }
                                // Replace expiry timer
                                if (expiryTimer != null) {
                                    expiryTimer.cancel();
                                }
                                // Counts expiryMillis down in one-second ticks.
                                expiryTimer = new ExitTimer(RegisterActivity.this, expiryMillis, 1000);
                                expiryTimer.start();
                            } else {
                                // Default expiry of 10 minutes if not provided in response
                                expiryMillis = 10 * 60 * 1000;
                            }

                            // Parse duration from optSend.duration
                            if (resp.body.optSend.duration > 0) {
                                // A positive duration such as 60 makes the next resend countdown
                                // 60000 ms.
                                resendSeconds = resp.body.optSend.duration;
                            } else {
                                // Default to 30 seconds if not provided
                                resendSeconds = 30;
                            }

                            // The early return skips the fall back to the phone screen at the end
                            // of onResponse.
                            showOtpScreen(true);
                            return;
                        } else if (resp.body.status != null && resp.body.status.message != null) {
                            // A message sent by the server is shown in place of the generic error
                            // text.
                            showToast(resp.body.status.message);
                        } else {
                            showToast(getString(R.string.error_to_get_response));
                        }
                    } else if (resp.body == null) {
                        showToast(getString(R.string.error_to_get_response));
                    } else if (resp.body.status != null && resp.body.status.message != null) {
                        showToast(resp.body.status.message);
                    } else {
                        showToast(getString(R.string.error_to_get_response));
                    }
                } else {
                    showToast(getString(R.string.error_to_get_response));
                }
                // Reached by every reply that did not succeed, after its toast.
                backToPhoneScreen(RegisterActivity.this);
            }

        };
        // Same query parameters as the verify request except for the action value.
        List<MutableStringPair> params = new ArrayList<>();
        params.add(new MutableStringPair("format", "json"));
        params.add(new MutableStringPair("action", "send"));
        params.add(new MutableStringPair("cid", cid));
        params.add(new MutableStringPair("uid", uid));
        // The send body holds only the number and the app package.
        MobileRequest request = new MobileRequest(phoneNumber, apiClient.packageName);
        apiClient.host.requestAsync("/sdk/v4/otp", OptSendResult.class, request, params, "POST", callback);
    }

    /**
     * The static helpers let external callbacks such as CodeCheckCallback and ResendTimer
     * drive this activity.
     */
    public static void backToPhoneScreen(RegisterActivity activity) {
        activity.showPhoneScreen();
    }

    public static void completeRegistration(RegisterActivity activity, String token) {
        activity.finishWithResult(token);
    }

    public static void reportError(RegisterActivity activity, String error, int type) {
        activity.finishWithError(error, type);
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setActive(RegisterActivity activity, boolean active) {
        activity.active = active;
        return active;
    }

    public static void openOtpScreen(RegisterActivity activity, boolean startTimer) {
        activity.showOtpScreen(startTimer);
    }

    /**
     * Builds a fresh PhoneInputLayout and switches it to the code step: the number field is
     * hidden, the label and button text change, and active and startTimer decide how the resend
     * link and the countdown are shown.
     */
    public final void showOtpScreen(boolean startTimer) {
        setContentView(new PhoneInputLayout().createView(this));
        if (active) {
            // On a freshly built layout this reads the timer's initial visibility; if the layout
            // starts with it GONE, the resend link is shown right away.
            if (findViewById(R.id.txtTimer) != null && (findViewById(R.id.txtTimer).getVisibility() == View.GONE)) {
                if (findViewById(R.id.txtResend) != null)
                    findViewById(R.id.txtResend).setVisibility(View.VISIBLE);
            }
        } else {
            if (findViewById(R.id.txtResend) != null)
                findViewById(R.id.txtResend).setVisibility(View.GONE);
        }

        // The countdown restarts from resendSeconds; for example 30 gives 30000 ms in 1000 ms
        // ticks, and the resend link is hidden meanwhile.
        if (startTimer && active) {
            // Show timer, hide resend button
            if (findViewById(R.id.txtResend) != null)
                findViewById(R.id.txtResend).setVisibility(View.GONE);
            if (findViewById(R.id.txtTimer) != null)
                findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);

            if (resendTimer != null) {
                resendTimer.cancel();
            }
            resendTimer = new ResendTimer(RegisterActivity.this, resendSeconds * 1000, 1000);
            resendTimer.start();
        }
        // Set after the timer setup, so from now on the main button verifies a code.
        codeSent = true;


        if (findViewById(R.id.txtResend) != null)
            findViewById(R.id.txtResend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for a new code for the same number; a successful reply rebuilds this
                    // screen with a new countdown, and a failed one returns to number entry.
                    sendOtp(apiKey, uid, phoneNumber);
                    // Hide resend button and show timer
                    if (findViewById(R.id.txtResend) != null)
                        findViewById(R.id.txtResend).setVisibility(View.GONE);
                    if (findViewById(R.id.txtTimer) != null)
                        findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
                }
            });
        if (findViewById(R.id.llResendCode) != null)
            findViewById(R.id.llResendCode).setVisibility(View.VISIBLE);
        showAppBranding();
        if (findViewById(R.id.edtMobileNumber) != null)
            findViewById(R.id.edtMobileNumber).setVisibility(View.GONE);
        // A configured code label is used when it is non-empty; otherwise the add_code string is
        // shown.
        if (findViewById(R.id.txtPhone) != null)
            ((TextView) findViewById(R.id.txtPhone)).setText(!TextUtils.isEmpty(CoreHillaSdkConfig.getCodeLabel(this)) ? CoreHillaSdkConfig.getCodeLabel(this) : getResources().getText(R.string.add_code));
        if (findViewById(R.id.txtBtnPhone) != null)
            ((TextView) findViewById(R.id.txtBtnPhone)).setText(getResources().getText(R.string.send));
        // The listener is bound again because setContentView replaced the button.
        findViewById(R.id.rlPhoneBtn).setOnClickListener(this);
        applyCustomization();
        if (findViewById(R.id.rlMainPage) != null)
            findViewById(R.id.rlMainPage).setOnClickListener(new EmptyClickListener(this));


    }

    /**
     * Reports success with the phone number in the result and keeps the number and the token in
     * private preferences; empty values are not written, and the token is not put into the result
     * intent.
     */
    public final void finishWithResult(String token) {
        Intent res = new Intent();
        res.putExtra("LORNELIX_PHONE_REGISTER_STATUS", true);
        res.putExtra("LORNELIX_PHONE_REGISTER_VALUE", this.phoneNumber);
        if (!TextUtils.isEmpty(this.phoneNumber)) {
            this.getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).edit()
                    .putString("HILLA_PAY_PREF_PHONE_NUMBER", this.phoneNumber).apply();
        }
        if (!TextUtils.isEmpty(token)) {
            this.getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).edit()
                    .putString("HILLA_PAY_PREF_VAS_TOKEN", token).apply();
        }
        this.setResult(RESULT_OK, res);
        this.finish();
    }

    public final void finishWithError(String error, int type) {
        Intent data = new Intent();
        data.putExtra("FAILED", true);
        String errorMsg;
        // Types 10 and 9 carry the caller's own message. Any other type is mapped to a fixed
        // message by LorneLixUtils.
        if (type == CoreHillaErrorType.NullObjects || type == CoreHillaErrorType.CanceledByUser) {
            errorMsg = error;
        } else {
            errorMsg = LorneLixUtils.getErrorMessage(type);
        }
        data.putExtra("ERROR_MESSAGE", errorMsg);
        data.putExtra("ERROR_TYPE", type);
        // Going through onActivityResult sets this intent as an OK result and finishes; this
        // class's override ignores the request code 0.
        this.onActivityResult(0, RESULT_OK, data);
    }
    /**
     * Needs txtAppName and imgAppLogo in the current layout; both screens call this right after
     * their setContentView.
     */
    public final void showAppBranding() {
        ((TextView) findViewById(R.id.txtAppName)).setText(LorneLixUtils.getAppName(this));
        ImageView imgAppLogo = findViewById(R.id.imgAppLogo);
        try {
            imgAppLogo.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
