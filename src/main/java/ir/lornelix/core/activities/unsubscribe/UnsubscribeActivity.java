/*
 * Runs a two-step unsubscribe and reports the outcome to whatever started the screen. On creation
 * it takes a UID from the intent and an API key from config, then picks a phone number and an
 * optional token from shared preferences. It posts an "unsubscribe" request, and a good reply
 * stores a session code, sets the timers and shows a code-entry layout. A 4-character code is then
 * posted with that session code as "unsubscribe_confirm" through UnsubscribeCallback. Outcomes go
 * back via setResult extras, and static helpers let other classes finish the screen, report
 * errors, rebuild the layout or change the resend flag.
 */
package ir.lornelix.core.activities.unsubscribe;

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

import app.unsubscribe.EmptyClickListener;
import app.unsubscribe.ExitTimer;
import app.unsubscribe.ResendTimer;
import app.unsubscribe.UnsubscribeCallback;
import app.payment.ui.UnityResultActivity;
import app.payment.model.MutableStringPair;
import app.payment.layout.PhoneInputLayout;
import app.payment.layout.ProgressLayout;
import app.api.client.ApiClient;
import app.api.model.BaseResult;
import app.api.model.MobileCodeModel;
import app.api.model.OtpVerifyRequest;
import app.api.model.VddUnsubscribeResult;
import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.types.CoreHillaErrorType;

import java.util.ArrayList;
import java.util.List;

public class UnsubscribeActivity extends UnityResultActivity implements View.OnClickListener
{

    /**
     * apiKey comes from config, phoneNumber and vasToken from shared preferences, sessionId from
     * the unsubscribe reply's code, and smsCode from the entered text on confirm.
     */
    public String apiKey;
    public String vasToken;
    public String phoneNumber;
    public String sessionId;
    public String smsCode;
    public String userId;

    /**
     * Stays false until setupLayout runs, so onClick ignores the send button while only the
     * progress layout is showing.
     */
    public boolean inputReady;
    /**
     * Defaults to true and is changed only through setCanResend; it decides whether setupLayout
     * shows the resend link and starts the resend countdown.
     */
    public boolean canResend = true;

    /**
     * Seconds between resends, replaced by the server's duration when that is positive and reset
     * to 30 otherwise.
     */
    public int resendInterval = 30;
    public long expiryMillis;

    /**
     * Each countdown is cancelled before it is replaced and again in onDestroy, so at most one of
     * each runs at a time.
     */
    public CountDownTimer resendTimer;
    public CountDownTimer expiryTimer;

    /**
     * Inflates a fresh view on every call, so all visibilities and listeners below are set again
     * each time; startTimer only takes effect when canResend is true.
     */
    public final void setupLayout(boolean startTimer)
    {
        setContentView(new PhoneInputLayout().createView(this));
        // Without a fresh countdown, the resend link shows only if the timer text is already
        // hidden.
        if (canResend)
        {
            if (findViewById(R.id.txtTimer) != null && findViewById(R.id.txtTimer).getVisibility() == View.GONE && findViewById(R.id.txtResend) != null)
                findViewById(R.id.txtResend).setVisibility(View.VISIBLE);
        }
        else if (findViewById(R.id.txtResend) != null)
                findViewById(R.id.txtResend).setVisibility(View.GONE);
        if (startTimer)
        {
            if (canResend)
            {
                if (findViewById(R.id.txtResend) != null)
                    findViewById(R.id.txtResend).setVisibility(View.GONE);
                if (findViewById(R.id.txtTimer) != null)
                    findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
                if (this.resendTimer != null)
                    this.resendTimer.cancel();
                // With resendInterval 30 this counts down 30000 ms in 1000 ms ticks; the interval
                // is in seconds, hence the multiply.
                this.resendTimer = new ResendTimer(this, this.resendInterval * 1000, 1000L);
                this.resendTimer.start();
            }
        }

        this.inputReady = true;
        // Resending repeats the first request with the current fields and swaps the link for the
        // timer text, but a new countdown starts only once that reply calls setupLayout(true).
        if (findViewById(R.id.txtResend) != null)
            findViewById(R.id.txtResend).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                requestUnsubscribe(apiKey, userId, phoneNumber, vasToken);
                if (UnsubscribeActivity.this.findViewById(R.id.txtResend) != null)
                    UnsubscribeActivity.this.findViewById(R.id.txtResend).setVisibility(View.GONE);
                if (UnsubscribeActivity.this.findViewById(R.id.txtTimer) != null)
                    UnsubscribeActivity.this.findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
            }
        });

        if (findViewById(R.id.llResendCode) != null)
            findViewById(R.id.llResendCode).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.txtAppName)).setText(LorneLixUtils.getAppName(this));
        ImageView imageView = findViewById(R.id.imgAppLogo);
        // If the package icon cannot be found, the trace is printed and the logo is left as it
        // was.
        try {
            imageView.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The number field is hidden because the phone number is already known from preferences.
        if (findViewById(R.id.edtMobileNumber) != null) {
            findViewById(R.id.edtMobileNumber).setVisibility(View.GONE);
        }
        
        if (findViewById(R.id.txtPhone) != null) {
             ((TextView)findViewById(R.id.txtPhone)).setText(!TextUtils.isEmpty(CoreHillaSdkConfig.getCodeLabel(this)) ? CoreHillaSdkConfig.getCodeLabel(this) : getResources().getText(R.string.add_code));
        }
        if (findViewById(R.id.txtBtnPhone) != null) {
             ((TextView)findViewById(R.id.txtBtnPhone)).setText(this.getResources().getText(R.string.send));
        }

        findViewById(R.id.rlPhoneBtn).setOnClickListener(this);
        applyCustomization();
        if (findViewById(R.id.rlMainPage) != null) {
            // The root view gets an EmptyClickListener bound to this activity.
            findViewById(R.id.rlMainPage).setOnClickListener(new EmptyClickListener(this));
        }
    }

    /**
     * Every result, including the direct call from returnError, is passed on as RESULT_OK with the
     * same intent and the screen closes, so callers tell failure apart by the FAILED extra rather
     * than the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back press reports RESULT_OK with an empty intent, carrying neither FAILED nor the
     * unsubscribe status extra.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        // The countdowns would go on calling back into the closed screen.
        if (this.resendTimer != null)
            this.resendTimer.cancel();
        if (this.expiryTimer != null)
            this.expiryTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        try {
            // Acts only on the send button, only after setupLayout has run, and only when the code
            // field exists.
            if (view.getId() == R.id.rlPhoneBtn && this.inputReady && findViewById(R.id.edtCode) != null) {
                EditText editText = findViewById(R.id.edtCode);

                // Length must be exactly 4 with no check on the characters themselves: "1234" and
                // "ab12" pass, while "" and "12345" show the invalid-code toast.
                boolean validCode = !TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().length() == 4;
                if (validCode) {
                    this.smsCode = editText.getText().toString();
                    // The progress view replaces the code layout while the confirm request is
                    // pending.
                    setContentView((new ProgressLayout()).createView(this));
                    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    ApiClient apiClient = new ApiClient(this.apiKey, getApplicationContext());
                    UnsubscribeCallback unsubscribeCallback = new UnsubscribeCallback(this);
                    List<MutableStringPair> params = new ArrayList<MutableStringPair>();
                    params.add(new MutableStringPair("format", "json"));
                    params.add(new MutableStringPair("action", "unsubscribe_confirm"));
                    params.add(new MutableStringPair("cid", androidId));
                    params.add(new MutableStringPair("uid", this.userId));
                    // The sessionId from the first reply ties the entered code to that unsubscribe
                    // request.
                    OtpVerifyRequest verifyRequest = new OtpVerifyRequest(this.phoneNumber, apiClient.packageName, this.smsCode, this.sessionId);
                    apiClient.host.requestAsync("/sdk/v4/vdd", BaseResult.class, verifyRequest, params, "POST", unsubscribeCallback);
                } else {
                    showToast(getString(R.string.invalid_sms_code));
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves the click handler unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing UID reports an error and ends here, with no request sent.
        this.userId = null;
        // A UID extra that is absent or holds null both lead to the error branch below.
        if (getIntent().hasExtra("UID"))
            this.userId = getIntent().getStringExtra("UID");
        if (this.userId == null) {
            Log.e("billingSdk", getResources().getString(R.string.uid_is_empty));
            returnError(getResources().getString(R.string.uid_is_empty), CoreHillaErrorType.NullObjects);
            return;
        }
        this.apiKey = CoreHillaSdkConfig.getApiKey(this);
        // An empty key logs and reports a NullObjects error without sending anything.
        if (!this.apiKey.isEmpty()) {
            // Priority order: the stored phone number together with the token; failing that, the
            // registration phone number with an empty token; failing both, a NoTSetPhoneNumber
            // failure is returned.
            if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", "")) && !TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", ""))) {
                this.phoneNumber = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", "");
                this.vasToken = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", "");
                requestUnsubscribe(this.apiKey, this.userId, this.phoneNumber, this.vasToken);
            }
            else if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", ""))) {
                this.phoneNumber = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", "");
                this.vasToken = "";
                requestUnsubscribe(this.apiKey, this.userId, this.phoneNumber, "");
            } else {
                Intent intent = new Intent();
                intent.putExtra("FAILED", true);
                intent.putExtra("ERROR_MESSAGE", getString(R.string.not_set_phone_number));
                intent.putExtra("ERROR_TYPE", CoreHillaErrorType.NoTSetPhoneNumber);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Shows progress while the first request is pending; on success, the reply replaces it
            // with the code layout.
            setContentView((new ProgressLayout()).createView(this));
        } else {
            Log.e("billing.core", getResources().getString(R.string.api_key_message));
            returnError(getResources().getString(R.string.api_key_message), CoreHillaErrorType.NullObjects);
        }

    }

    /**
     * Builds a fresh ApiClient for each call and posts the "unsubscribe" action; the reply either
     * prepares the code screen or ends the activity through showError.
     */
    public final void requestUnsubscribe(String key, String uid, String phone, String token) {
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            ApiClient apiClient = new ApiClient(key, getApplicationContext());
            ResponseCallback<VddUnsubscribeResult> responseCallback = new ResponseCallback<VddUnsubscribeResult>() {

                @Override
                public void onError(Throwable error, String message) {
                    Log.e("billingSdk", message);
                    // The error type is derived from the message text by
                    // LorneLixUtils.getErrorType.
                    UnsubscribeActivity.showError(UnsubscribeActivity.this, message, LorneLixUtils.getErrorType(message));
                }

                @Override
                public void onResponse(ApiResponse<VddUnsubscribeResult> response) {
                    if (response != null) {
                        // Success needs a 200 status, a body, unsubscribe info and a non-empty
                        // code, and that code becomes the sessionId for the confirm request.
                        if (response.code == 200 && response.body != null && response.body.unsubscribeInfo != null && !TextUtils.isEmpty(response.body.unsubscribeInfo.code)) {
                            UnsubscribeActivity.this.sessionId = response.body.unsubscribeInfo.code;
                            long currentTime = System.currentTimeMillis();
                            // The server's clock (its date is in seconds) is preferred over the
                            // device clock when it reports a positive date.
                            if (response.body.status != null && (response.body.status).date > 0L)
                                currentTime = (response.body.status).date * 1000L;
                            // Example: a server date of 1000 s gives currentTime 1000000 ms; an
                            // expire of 1120000 then gives expiryMillis 120000, so ExitTimer runs
                            // for two minutes.
                            long expire = response.body.unsubscribeInfo.expire;
                            if (expire > 0L) {
                                // expire and currentTime are both in milliseconds; a time already
                                // past falls back to 600000 (10 minutes).
                                UnsubscribeActivity.this.expiryMillis = expire - currentTime;
                                if (UnsubscribeActivity.this.expiryMillis <= 0L)
                                    UnsubscribeActivity.this.expiryMillis = 600000L;
                                if (UnsubscribeActivity.this.expiryTimer != null)
                                    UnsubscribeActivity.this.expiryTimer.cancel();
                                UnsubscribeActivity.this.expiryTimer = new ExitTimer(UnsubscribeActivity.this, UnsubscribeActivity.this.expiryMillis, 1000L);
                                UnsubscribeActivity.this.expiryTimer.start();
                            } else {
                                UnsubscribeActivity.this.expiryMillis = 600000L;
                            }
                            // A duration of 45 sets a 45 s resend countdown, while 0 or a negative
                            // value falls back to 30.
                            int duration = response.body.unsubscribeInfo.duration;
                            if (duration > 0) {
                                UnsubscribeActivity.this.resendInterval = duration;
                            } else {
                                UnsubscribeActivity.this.resendInterval = 30;
                            }
                            UnsubscribeActivity.this.setupLayout(true);
                            return;
                        }
                        // A non-200 reply that carries a status message ends the screen with that
                        // message as a Response error.
                        if (response.code != 200 && response.body != null && response.body.status != null && response.body.status.message != null) {
                            UnsubscribeActivity.showError(UnsubscribeActivity.this, response.body.status.message, CoreHillaErrorType.Response);
                            return;
                        }
                        // A reply that failed the success test but still carries a message, such
                        // as a 200 without a code, shows a toast before ending with a Response
                        // error.
                        if (response.body != null && response.body.status != null && response.body.status.message != null) {
                            UnsubscribeActivity.this.showToast(response.body.status.message);
                            UnsubscribeActivity.showError(UnsubscribeActivity.this, response.body.status.message, CoreHillaErrorType.Response);
                            return;
                        }
                    }
                    // Reached for a null response or a reply with no usable message, which ends
                    // with the generic error_to_get_response text.
                    UnsubscribeActivity.showError(UnsubscribeActivity.this, getString(R.string.error_to_get_response), CoreHillaErrorType.Response);
                }
            };
            List<MutableStringPair> params = new ArrayList<MutableStringPair>();
            params.add(new MutableStringPair("format", "json"));
            params.add(new MutableStringPair("action", "unsubscribe"));
            params.add(new MutableStringPair("cid", androidId));
            params.add(new MutableStringPair("uid", uid));
            MobileCodeModel mobileCodeModel = new MobileCodeModel(phone, apiClient.packageName, token);
            // The action and the ids travel as query-style pairs, while the phone number, package
            // name and token travel in the POST body model.
            apiClient.host.requestAsync("/sdk/v4/vdd", VddUnsubscribeResult.class, mobileCodeModel, params, "POST", responseCallback);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * These static helpers give other classes, such as the timers and the confirm callback, access
     * to the activity's private steps.
     */
    public static void finishWithSuccess(UnsubscribeActivity activity) {
        activity.returnSuccess();
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setCanResend(UnsubscribeActivity activity, boolean canResend) {
        activity.canResend = canResend;
        return canResend;
    }

    public static void rebuildLayout(UnsubscribeActivity activity, boolean startTimer) {
        activity.setupLayout(startTimer);
    }

    /**
     * NullObjects and CanceledByUser keep the caller's message, while any other type is replaced
     * by the text LorneLixUtils.getErrorMessage gives for it; the result is then sent through
     * onActivityResult, which finishes the screen.
     */
    public final void returnError(String message, int errorType) {
        Intent intent = new Intent();
        intent.putExtra("FAILED", true);
        if (errorType == CoreHillaErrorType.NullObjects || errorType == CoreHillaErrorType.CanceledByUser) {
            intent.putExtra("ERROR_MESSAGE", message);
        } else {
            intent.putExtra("ERROR_MESSAGE", LorneLixUtils.getErrorMessage(errorType));
        }
        intent.putExtra("ERROR_TYPE", errorType);
        onActivityResult(0, RESULT_OK, intent);
    }

    /**
     * Success is marked by LORNELIX_UNSUBSCRIBE_STATUS set to true, with no FAILED extra.
     */
    public final void returnSuccess() {
        Intent intent = new Intent();
        intent.putExtra("LORNELIX_UNSUBSCRIBE_STATUS", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void showError(UnsubscribeActivity activity, String message, int errorType) {
        activity.returnError(message, errorType);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so checked throwables pass without
        // a throws clause; the "throw rethrow(...)" form only satisfies the compiler, since this
        // line always throws.
        throw (T) thrown;
    }
}
