/*
 * Verifies a payment gateway callback with the SDK server, shows a success or failure screen, and
 * then returns the outcome to whoever started this activity. onCreate shows a progress view and
 * checks the API key and the IPG_MODEL and UID extras. If all are present, it posts the order id,
 * transaction id and RRN to /sdk/v4/verify with a VerifyCallback; if any is missing, it goes
 * straight to showDefaultFailure. The static notify methods forward a verify result or a failure
 * to the instance methods. Those methods set the success and transactionVerifyModel fields before
 * launching a result screen, and onActivityResult reads the fields when that screen returns.
 */
package ir.lornelix.core.activities.verify;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import app.api.client.ApiClient;

import app.payment.model.MutableStringPair;
import app.verify.VerifyCallback;
import app.payment.layout.ProgressLayout;
import app.api.model.OrderTransactionModel;
import app.api.model.ResponseStatus;
import app.api.model.TransactionVerifyResult;
import app.payment.ui.UnityResultActivity;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.activities.successresult.SuccessResultActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CoreTerminalModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;
import java.util.List;

public class VerifyActivity extends UnityResultActivity implements View.OnClickListener {
    /**
     * True only after a status-500 response that carries a verify model; every failure path resets
     * it to false before the result screen opens.
     */
    public boolean success = false;
    /**
     * Read from the IPG_MODEL extra in onCreate and left null when that extra is absent, in which
     * case showDefaultFailure uses "0" as the order id.
     */
    public CoreIpgCallbackModel ipgCallbackModel;
    /**
     * The model given to the last result screen, returned to the caller as LORNELIX_VERIFY_MODEL;
     * it stays null until a response or failure is handled.
     */
    public CoreTransactionVerifyModel transactionVerifyModel;

    public static void notifyFailure(VerifyActivity activity) {
        activity.showDefaultFailure();
    }

    public static void notifyVerifyResponse(VerifyActivity activity, TransactionVerifyResult transactionVerifyResult,
                                            CoreIpgCallbackModel ipgCallbackModel) {
        activity.handleVerifyResponse(transactionVerifyResult, ipgCallbackModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressLayout progressLayout = new ProgressLayout();
        View view = progressLayout.createView(this);
        setContentView(view);
        String apiKey = CoreHillaSdkConfig.getApiKey(this);
        if (!apiKey.isEmpty()) {
            // An extra has to be both present and non-null; otherwise the flow logs the matching
            // message and falls through to the default failure at the end.
            if (getIntent().hasExtra("IPG_MODEL") && getIntent().getParcelableExtra("IPG_MODEL") != null) {
                if (getIntent().hasExtra("UID") && getIntent().getStringExtra("UID") != null) {
                    ipgCallbackModel = getIntent().getParcelableExtra("IPG_MODEL");
                    String uid = getIntent().getStringExtra("UID");
                    // The device's ANDROID_ID from secure settings is sent as the "cid" query
                    // parameter, next to "uid" and format=json.
                    String cid = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
                    VerifyCallback callback = new VerifyCallback(this, ipgCallbackModel);
                    OrderTransactionModel body = new OrderTransactionModel(ipgCallbackModel.getOrderId(),
                            ipgCallbackModel.getTransactionId(), ipgCallbackModel.getReturnRrn());
                    List<MutableStringPair> params = new ArrayList<>();
                    params.add(new MutableStringPair("format", "json"));
                    params.add(new MutableStringPair("cid", cid));
                    params.add(new MutableStringPair("uid", uid));
                    // The request runs asynchronously and its outcome goes to the callback, so the
                    // progress view stays up until a response arrives.
                    apiClient.host.requestAsync("/sdk/v4/verify", TransactionVerifyResult.class, body, params,
                            "POST", callback);
                    // Returning here skips the showDefaultFailure call below, which runs only when
                    // one of the three checks fails.
                    return;
                } else {
                    Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
                }
            } else {
                Log.e("lornelixSdk", getResources().getString(R.string.ipg_is_empty));
            }
        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
        }
        showDefaultFailure();
    }

    public final void handleVerifyResponse(TransactionVerifyResult transactionVerifyResult, CoreIpgCallbackModel ipgCallbackModel) {
        // Either field can be null; success needs status 500 and a non-null verify model together.
        CoreTransactionVerifyModel verifyModel = transactionVerifyResult.verifyModel;
        ResponseStatus status = transactionVerifyResult.status;
        if (status != null) {
            // the service reports a successful verification with status 500
            if (status.status == 500) {
                if (verifyModel != null) {
                    transactionVerifyModel = verifyModel;
                    success = true;
                    Intent intent = new Intent(this, SuccessResultActivity.class);
                    // Terminal, card and bank extras fall back to "" so the success screen always
                    // receives these keys, while the gateway extras below are added only when
                    // their value is non-null.
                    if (verifyModel.getTerminal() != null && verifyModel.getTerminal().getTitle() != null)
                        intent.putExtra("TERMINAL_NAME", verifyModel.getTerminal().getTitle());
                    else
                        intent.putExtra("TERMINAL_NAME", "");
                    if (verifyModel.getTerminal() != null && verifyModel.getTerminal().getId() != null)
                        intent.putExtra("TERMINAL_NUMBER", verifyModel.getTerminal().getId());
                    else
                        intent.putExtra("TERMINAL_NUMBER", "");
                    if (verifyModel.getCard() != null)
                        intent.putExtra("CARD_NUMBER", verifyModel.getCard());
                    else
                        intent.putExtra("CARD_NUMBER", "");
                    if (verifyModel.getBank() != null && verifyModel.getBank().getImage() != null)
                        intent.putExtra("BANK_IMAGE", verifyModel.getBank().getImage());
                    else
                        intent.putExtra("BANK_IMAGE", "");
                    // ipgCallbackModel is used here without a null check, so this branch needs a
                    // non-null argument.
                    if (ipgCallbackModel.getTransactionId() != null)
                        intent.putExtra("TRANSACTION_NUMBER", ipgCallbackModel.getTransactionId());
                    if (ipgCallbackModel.getReturnAmount() != null)
                        intent.putExtra("AMOUNT", ipgCallbackModel.getReturnAmount());
                    if (ipgCallbackModel.getReturnRrn() != null)
                        intent.putExtra("BANK_REFERENCE_NUMBER", ipgCallbackModel.getReturnRrn());
                    // Both result screens are launched with request code 7711, and
                    // onActivityResult does not check the code.
                    startActivityForResult(intent, 7711);
                    hideProgress();
                } else {
                    Log.e("lornelixSdk", "status is null");
                    showDefaultFailure();
                }
            } else {
                // Any other status that comes with a verify model shows that model on the failure
                // screen, then logs the server message or, when there is none, the numeric code.
                if (verifyModel != null) {
                    showFailedResult(verifyModel, ipgCallbackModel);
                    if (status.message != null) {
                        Log.e("lornelixSdk", status.message);
                    } else {
                        Log.e("lornelixSdk", "status code is" + status.status);
                    }
                } else {
                    Log.e("lornelixSdk", "status is null");
                    showDefaultFailure();
                }
            }
        } else {
            Log.e("lornelixSdk", "status is null");
            showDefaultFailure();
        }
        // Runs after every branch, including those that have already launched a result screen.
        applyCustomization();
    }

    /**
     * Records the model and clears success before launching FailedResultActivity. Terminal extras
     * fall back to "", and gateway extras are added only when the callback model and each of its
     * values are non-null; card and bank are not passed.
     */
    public final void showFailedResult(CoreTransactionVerifyModel verifyModel, CoreIpgCallbackModel ipgCallbackModel) {
        transactionVerifyModel = verifyModel;
        success = false;
        Intent intent = new Intent(this, FailedResultActivity.class);
        if (verifyModel.getTerminal() != null && verifyModel.getTerminal().getTitle() != null)
            intent.putExtra("TERMINAL_NAME", verifyModel.getTerminal().getTitle());
        else
            intent.putExtra("TERMINAL_NAME", "");
        if (verifyModel.getTerminal() != null && verifyModel.getTerminal().getId() != null)
            intent.putExtra("TERMINAL_NUMBER", verifyModel.getTerminal().getId());
        else
            intent.putExtra("TERMINAL_NUMBER", "");
        if (ipgCallbackModel != null) {
            if (ipgCallbackModel.getTransactionId() != null)
                intent.putExtra("TRANSACTION_NUMBER", ipgCallbackModel.getTransactionId());
            if (ipgCallbackModel.getReturnAmount() != null)
                intent.putExtra("AMOUNT", ipgCallbackModel.getReturnAmount());
            if (ipgCallbackModel.getReturnRrn() != null)
                intent.putExtra("BANK_REFERENCE_NUMBER", ipgCallbackModel.getReturnRrn());
        }
        startActivityForResult(intent, 7711);
        hideProgress();
    }

    /**
     * Builds a placeholder model from empty strings and blank terminal and bank models, so the
     * failure screen can still open when there is no server data.
     */
    public final void showDefaultFailure() {
        CoreTransactionVerifyModel transactionVerifyModel = new CoreTransactionVerifyModel(
                "",
                ipgCallbackModel != null ? ipgCallbackModel.getOrderId() : "0",
                "",
                new CoreTerminalModel("", ""),
                new CoreBankModel("", "", "", ""),
                false
        );
        showFailedResult(transactionVerifyModel, ipgCallbackModel);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Ignores the request code, result code and data from the result screen. It builds a fresh
     * intent from the stored fields, passes that intent to super, returns it to the caller with
     * RESULT_OK and closes this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        intent.putExtra("LORNELIX_VERIFY_MODEL", transactionVerifyModel);
        intent.putExtra("LORNELIX_VERIFY_STATUS", success);
        super.onActivityResult(requestCode, resultCode, intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The empty override keeps the back key from closing this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
