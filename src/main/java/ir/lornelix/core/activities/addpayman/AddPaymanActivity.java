/*
 * Runs a two-step direct-debit setup: fetch a bank list, let the user pick a bank, then create a
 * mandate and open its URL in a web activity. onCreate checks the API key and the UID and
 * TRANSACTION_ID extras, finishing early if any is missing, then sends an async bank_list request.
 * The static forward methods pass later results into setupForm and handleDirectDebitResponse.
 * onClick reads the fields set in onCreate and setupForm (uid, transactionId, serverDateText,
 * expiryDate, bankId) when it sends the create request. Whatever the web activity returns is
 * handed back to the caller as RESULT_OK.
 */
package ir.lornelix.core.activities.addpayman;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.util.DimensionUtils;
import payment.sdk.core.activity.callback.BankListCallback;
import payment.sdk.core.activity.callback.DirectDebitCallback;
import app.bank.BankAdapter;
import app.payment.ui.BasePaymentActivity;
import app.payment.layout.BankSelectLayout;
import app.api.model.BankListResult;
import app.api.model.DirectDebitAddPayman;
import app.api.model.PaymanCodeModel;
import app.api.model.DirectDebitPaymanCreateResult;
import app.api.model.PaymanUrl;
import app.api.model.ResponseStatus;
import app.payment.model.MutableStringPair;
import app.api.client.ApiClient;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.sdk.CoreLorneLixSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddPaymanActivity extends BasePaymentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public String apiKey;
    public String uid;
    public String transactionId;
    public long serverDate;

    public String serverDateText;
    public String expiryDate;
    public Spinner bankSpinner;

    public String bankId;
    public BankAdapter bankAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            apiKey = CoreHillaSdkConfig.getApiKey(this);
            // An empty key logs the API key message and finishes before any request is sent.
            if (!apiKey.isEmpty()) {
                uid = null;
                if (getIntent().hasExtra("UID")) {
                    uid = getIntent().getStringExtra("UID");
                }
                if (uid == null) {
                    Log.e("PaymentSdk", getResources().getString(R.string.uid_is_empty));
                    finish();
                    return;
                }

                transactionId = null;
                if (getIntent().hasExtra("TRANSACTION_ID")) {
                    transactionId = getIntent().getStringExtra("TRANSACTION_ID");
                }
                if (transactionId == null) {
                    Log.e("PaymentSdk", getResources().getString(R.string.transaction_id_is_empty));
                    finish();
                    return;
                }

                // Epoch seconds from the device clock. Used when no SERVER_Date extra is supplied,
                // and also as the fallback value of getLongExtra.
                serverDate = System.currentTimeMillis() / 1000L;
                if (getIntent().hasExtra("SERVER_Date")) {
                    serverDate = getIntent().getLongExtra("SERVER_Date", System.currentTimeMillis() / 1000L);
                }
            } else {
                Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
                finish();
                return;
            }

            String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

            ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
            BankListCallback callback = new BankListCallback(this);
            PaymanCodeModel request = new PaymanCodeModel(apiClient.packageName, "6fe0b1f25ca7");
            ArrayList<MutableStringPair> params = new ArrayList<>();
            params.add(new MutableStringPair("format", "json"));
            params.add(new MutableStringPair("action", "bank_list"));
            // Identify the device and the user to the server.
            DimensionUtils.addParameters("cid", androidId, params, "uid", uid);
            // Returns at once. The form is built only later, in setupForm, once the bank list has
            // arrived.
            apiClient.host.requestAsync("/sdk/v4/directdebit", BankListResult.class, request, params, "POST", callback);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not, so the caller sees the
            // real exception type.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Builds the bank form and derives the two date strings that onClick sends. It runs only after
     * the bank list has arrived.
     */
    public final void setupForm(List<CoreBankModel> banks) {
        setContentView(new BankSelectLayout().createView(this));
        findViewById(R.id.btnAddPayman).setOnClickListener(this);

        serverDateText = String.valueOf(serverDate);
        // Expiry is one calendar month after the server date in the default time zone. For
        // example, 1,700,000,000 s becomes 1,700,000,000,000 ms, gets a month added, and is
        // divided back to seconds. A day 31 clamps to the last day of a shorter month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(serverDate * 1000L));
        cal.add(Calendar.MONTH, 1);
        expiryDate = String.valueOf(cal.getTime().getTime() / 1000L);

        applyCustomization();

        bankAdapter = new BankAdapter(this, android.R.layout.simple_spinner_item, banks);
        bankSpinner = findViewById(R.id.spBank);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(this);

        // Preselects the first bank's id so a click works without touching the spinner. An empty
        // list or a null first id leaves bankId null, and the button then does nothing.
        if (bankAdapter.getCount() > 0 && bankAdapter.getItem(0) != null && bankAdapter.getItem(0).getId() != null)
            bankId = bankAdapter.getItem(0).getId();
    }

    @Override
    public void onClick(View view) {
        try {
            // Clicks are ignored until a bank id is known.
            if (view.getId() == R.id.btnAddPayman && !TextUtils.isEmpty(bankId)) {
                String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                SharedPreferences preferences = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE);
                // The stored daily and monthly values default to 1 and 3 when unset and are sent
                // as strings.
                String dailyIterations = String.valueOf(preferences.getInt("HILLA_PAY_DIRECTDEBIT_DAILY", 1));
                String monthlyIterations = String.valueOf(preferences.getInt("HILLA_PAY_DIRECTDEBIT_MONTHLY", 3));

                ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
                DirectDebitCallback callback = new DirectDebitCallback(this);
                DirectDebitAddPayman request = new DirectDebitAddPayman(transactionId, apiClient.packageName, serverDateText, expiryDate, bankId, dailyIterations, monthlyIterations);
                ArrayList<MutableStringPair> params = new ArrayList<>();
                params.add(new MutableStringPair("format", "json"));
                params.add(new MutableStringPair("action", "create"));
                // Identify the device and the user to the server.
                DimensionUtils.addParameters("cid", androidId, params, "uid", uid);
                apiClient.host.requestAsync("/sdk/v4/directdebit", DirectDebitPaymanCreateResult.class, request, params, "POST", callback);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Only body status 200 with a non-null payman URL opens the web activity. Every other outcome,
     * including a null status, ends the activity without setting a result.
     */
    public final void handleDirectDebitResponse(DirectDebitPaymanCreateResult paymanCreateResult) {
        ResponseStatus status = paymanCreateResult.status;
        if (status != null) {
            if (status.status == 200) {
                PaymanUrl paymanCreate = paymanCreateResult.paymanCreate;
                if (paymanCreate != null && paymanCreate.paymanUrl != null) {
                    Intent intent = new Intent(this, LorneLixWebActivity.class);
                    intent.putExtra("WEB_TYPE", "TYPE_DIRECTDEBIT");
                    intent.putExtra("URL_ADDRESS", paymanCreateResult.paymanCreate.paymanUrl);
                    // The request code is not checked on return; onActivityResult treats any
                    // result the same way.
                    startActivityForResult(intent, CoreLorneLixSdk.LORNELIX_REQUEST_PAYMENT_CODE);
                    return;
                }
            } else {
                // Logs the server message, or the status object's string form when the message is
                // empty.
                Log.e("PaymentSdk", TextUtils.isEmpty(status.message) ? String.valueOf(paymanCreateResult.status) : paymanCreateResult.status.message);
            }
        }
        finish();
    }

    /**
     * Static wrapper around setupForm; the list is passed through as given.
     */
    public static void forwardBankList(AddPaymanActivity instance, List bankList) {
        instance.setupForm(bankList);
    }

    public static void forwardDirectDebitResponse(AddPaymanActivity instance, DirectDebitPaymanCreateResult paymanCreateResult) {
        instance.handleDirectDebitResponse(paymanCreateResult);
    }

    /**
     * finishActivity and cancelActivity both just finish, leaving whatever result was last set.
     */
    public static void finishActivity(AddPaymanActivity instance) {
        instance.finish();
    }

    public static void cancelActivity(AddPaymanActivity instance) {
        instance.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the child's data as RESULT_OK whatever its resultCode, then closes this screen
        // too.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back press reports RESULT_OK with an empty intent, so the result code alone does not
        // separate it from a completed flow.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Null items or null ids are skipped, so bankId keeps its previous value.
        if (bankAdapter.getItem(position) != null && bankAdapter.getItem(position).getId() != null)
            bankId = bankAdapter.getItem(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // Lets checked exceptions from the API helpers pass through without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is and the
        // method never returns.
        throw (T) thrown;
    }
}
