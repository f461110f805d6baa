/*
 * Sets up a VAS direct-debit mandate: fetch terminal info, show a bank form customised by the
 * server, then create the mandate and open its URL in a web activity. onCreate checks the API key
 * and the UID extra and sends an async terminal_info request, whose result forwardTerminalInfo
 * passes into populateForm. A click on the add button swaps in a progress layout, chooses a phone
 * number and token from shared preferences, and calls submitCreateRequest. That method's inline
 * callback passes a 200 response body to handleCreateResponse and otherwise finishes. The web
 * activity's result is returned to the caller as RESULT_OK.
 */
package ir.lornelix.core.activities.addpayman;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.DimensionUtils;
import payment.sdk.core.activity.callback.TerminalInfoCallback;
import app.bank.BankAdapter;
import app.payment.ui.BasePaymentActivity;
import app.payment.layout.BankSelectLayout;
import app.payment.layout.ProgressLayout;
import app.api.model.BankMobileCodeModel;
import app.api.model.BankTerminalData;
import app.api.model.PaymanCodeModel;
import app.api.model.PaymanCreateResult;
import app.api.model.PaymanUrl;
import app.api.model.ResponseStatus;
import app.api.model.TerminalInfoResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.payment.model.MutableStringPair;
import app.api.client.ApiClient;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.sdk.CoreLorneLixSdk;
import ir.lornelix.core.types.CoreHillaErrorType;

import java.util.ArrayList;
import java.util.List;

public class VasAddPaymanActivity extends BasePaymentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public String apiKey;
    public String uid;
    public Spinner bankSpinner;

    public String bankId;
    public String formTitle;
    public BankAdapter bankAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Inherited flag turned off for this screen; its effect lives in BasePaymentActivity.
            useTransparentBackground = false;

            apiKey = CoreHillaSdkConfig.getApiKey(this);
            // Unlike AddPaymanActivity, no transaction id or server date is read here; only the
            // key and UID are checked.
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
            } else {
                Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
                finish();
                return;
            }

            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
            TerminalInfoCallback callback = new TerminalInfoCallback(this);
            PaymanCodeModel request = new PaymanCodeModel(apiClient.packageName, "6fe0b1f25ca7");
            ArrayList<MutableStringPair> params = new ArrayList<>();
            params.add(new MutableStringPair("format", "json"));
            params.add(new MutableStringPair("action", "terminal_info"));
            // Identify the device and the user to the server.
            DimensionUtils.addParameters("cid", androidId, params, "uid", uid);
            // Returns at once. The form is built only when the terminal data arrives.
            apiClient.host.requestAsync("/sdk/v4/vdd", TerminalInfoResult.class, request, params, "POST", callback);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Each server text replaces the layout's default only when sdk is present and the string is
     * non-empty.
     */
    public final void populateForm(BankTerminalData terminalData) {
        setContentView(new BankSelectLayout().createView(this));
        findViewById(R.id.btnAddPayman).setOnClickListener(this);

        applyCustomization();

        List<CoreBankModel> bankList = terminalData.banks;
        // With a null bank list no adapter or listener is set. bankId then stays null and the add
        // button does nothing.
        if (bankList != null) {
            bankAdapter = new BankAdapter(this, android.R.layout.simple_spinner_item, bankList);
            bankSpinner = findViewById(R.id.spBank);
            bankSpinner.setAdapter(bankAdapter);
            bankSpinner.setOnItemSelectedListener(this);

            // Preselects the first bank's id so a click works before any spinner selection.
            if (bankAdapter.getCount() > 0 && bankAdapter.getItem(0) != null && bankAdapter.getItem(0).getId() != null)
                bankId = bankAdapter.getItem(0).getId();
        }

        if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.title))
            ((TextView) findViewById(R.id.txtAddPayman)).setText(terminalData.sdk.title);


        if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.bankSelectionLabel))
            ((TextView) findViewById(R.id.txtBankSelectionLabel)).setText(terminalData.sdk.bankSelectionLabel);


        // formTitle defaults to the payman_form resource. handleCreateResponse later passes it as
        // the web page title.
        formTitle = getResources().getString(R.string.payman_form);
        if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.formTitle))
            formTitle = terminalData.sdk.formTitle;

        if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.serviceInfo))
            ((TextView) findViewById(R.id.txtServiceInfo)).setText(terminalData.sdk.serviceInfo);


        // The info URL is captured once. The tap handler still rechecks serviceInfo before adding
        // it as the TITLE extra.
        if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.infoUrl)) {
            final String url = terminalData.sdk.infoUrl;
            findViewById(R.id.txtServiceInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VasAddPaymanActivity.this, LorneLixWebActivity.class);
                    intent.putExtra("WEB_TYPE", "TYPE_INFO");
                    if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.serviceInfo)) {
                        intent.putExtra("TITLE", terminalData.sdk.serviceInfo);
                    }
                    intent.putExtra("URL_ADDRESS", url);
                    startActivity(intent);
                }
            });
        }

        if (terminalData.sdk != null && !TextUtils.isEmpty(terminalData.sdk.price))
            ((TextView) findViewById(R.id.txtPrice)).setText(terminalData.sdk.price);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAddPayman && !TextUtils.isEmpty(bankId)) {
            // The progress layout replaces the form, and nothing rebuilds the form afterwards.
            setContentView(new ProgressLayout().createView(this));
            // Choice order: a stored phone number plus VAS token sends both. Otherwise a
            // registered phone number is sent with an empty token. With neither, the activity
            // returns a failure result.
            if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", "")) && !TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", ""))) {
                submitCreateRequest(
                        apiKey,
                        uid,
                        bankId,
                        getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", ""),
                        getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", "")
                );
            } else if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", ""))) {
                submitCreateRequest(
                        apiKey,
                        uid,
                        bankId,
                        getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", ""),
                        ""
                );
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FAILED", true);
                returnIntent.putExtra("ERROR_MESSAGE", getString(R.string.not_set_phone_number));
                returnIntent.putExtra("ERROR_TYPE", CoreHillaErrorType.NoTSetPhoneNumber);
                // Failure is still reported as RESULT_OK, so callers must read the FAILED and
                // ERROR_TYPE extras to detect it.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Takes the key, uid and bank id as arguments rather than reading the fields, then posts a
     * create action to the vdd endpoint.
     */
    public final void submitCreateRequest(String apiKey, String uid, String bankId, String phoneNumber, String token) {
        try {
            String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

            ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
            ResponseCallback<PaymanCreateResult> callback = new ResponseCallback<PaymanCreateResult>() {
                @Override
                public void onResponse(ApiResponse<PaymanCreateResult> response) {
                    // The transport code must be 200 and a body present. The body's own status is
                    // judged separately in handleCreateResponse.
                    if (response != null && response.code == 200) {
                        PaymanCreateResult body = response.body;
                        if (body != null) {
                            forwardCreateResponse(VasAddPaymanActivity.this, body);
                            return;
                        }
                    }
                    finishActivity(VasAddPaymanActivity.this);
                }

                @Override
                public void onFailure(Throwable throwable, String errorString) {
                    // Request failures are only logged; the activity then finishes with no result
                    // set.
                    Log.e("PaymentSdk", errorString);
                    finishActivity(VasAddPaymanActivity.this);
                }
            };
            // The token is empty when only the registered phone number was found.
            BankMobileCodeModel request = new BankMobileCodeModel(apiClient.packageName, bankId, phoneNumber, token);
            ArrayList<MutableStringPair> params = new ArrayList<>();
            params.add(new MutableStringPair("format", "json"));
            params.add(new MutableStringPair("action", "create"));
            // Identify the device and the user to the server.
            DimensionUtils.addParameters("cid", androidId, params, "uid", uid);
            apiClient.host.requestAsync("/sdk/v4/vdd", PaymanCreateResult.class, request, params, "POST", callback);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * For this endpoint, success is body status 234, not 200. Any other status is logged and the
     * activity finishes, as it also does when the URL is missing.
     */
    public final void handleCreateResponse(PaymanCreateResult response) {
        ResponseStatus status = response.status;
        if (status != null) {
            if (status.status == 234) {
                PaymanUrl paymanCreate = response.paymanCreate;
                if (paymanCreate != null && paymanCreate.paymanUrl != null) {
                    Intent intent = new Intent(this, LorneLixWebActivity.class);
                    intent.putExtra("WEB_TYPE", "TYPE_DIRECTDEBIT");
                    intent.putExtra("URL_ADDRESS", response.paymanCreate.paymanUrl);
                    // formTitle is set in populateForm, which creates the button that leads here,
                    // so it is in place by now.
                    intent.putExtra("TITLE", formTitle);
                    startActivityForResult(intent, CoreLorneLixSdk.LORNELIX_REQUEST_PAYMENT_CODE);
                    return;
                }
            } else {
                // Logs the server message, or the status object's string form when the message is
                // empty.
                Log.e("PaymentSdk", TextUtils.isEmpty(status.message) ? String.valueOf(response.status) : response.status.message);
            }
        }
        finish();
    }


    /**
     * finishActivity and cancelActivity both finish without setting a result. The inline callback
     * uses finishActivity on each of its non-forwarding paths.
     */
    public static void finishActivity(VasAddPaymanActivity instance) {
        instance.finish();
    }

    public static void cancelActivity(VasAddPaymanActivity instance) {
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
        // Back press reports RESULT_OK with an empty intent.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Static wrapper that hands the terminal data to populateForm.
     */
    public static void forwardTerminalInfo(VasAddPaymanActivity instance, BankTerminalData terminalData) {
        instance.populateForm(terminalData);
    }

    public static void forwardCreateResponse(VasAddPaymanActivity instance, PaymanCreateResult response) {
        instance.handleCreateResponse(response);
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
