/*
 * Pays one direct-debit mandate and reports the outcome. onCreate shows a progress layout, checks
 * the API key and the PAYMAN_MODEL, UID and TRANSACTION_ID extras, and posts a pay request naming
 * the mandate's id and code. The callback finishes on a bad response or passes the body to
 * showPayResult. There, a status of 500 with a pay model opens SuccessResultActivity, and any
 * other status with a model builds a fallback model and opens FailedResultActivity. In both of
 * those cases sendResultAndFinish returns payModel and paymentSucceeded to the caller, under the
 * LORNELIX_DIRECTDEBIT_STATUS key that the list screen forwards back up.
 */
package ir.lornelix.core.activities.directdebitpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import app.api.client.ApiClient;
import app.payment.ui.BasePaymentActivity;
import app.payment.layout.ProgressLayout;
import app.api.model.DirectDebitPayResult;
import app.api.model.PaymanInfo;
import app.api.model.PaymanTransactionModel;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.payment.model.MutableStringPair;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.activities.successresult.SuccessResultActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreTerminalModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;
import java.util.List;

public class DirectdebitPayActivity extends BasePaymentActivity {
    public String transactionId;
    public PaymanInfo paymanModel;
    /**
     * Model sent back to the caller: the server's own object on success, a locally assembled one
     * on failure.
     */
    public CoreDirectdebitPayModel payModel;
    /**
     * Returned under LORNELIX_DIRECTDEBIT_STATUS; false by default and set true only in the
     * status-500 branch.
     */
    public boolean paymentSucceeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressLayout progressLayout = new ProgressLayout();
        setContentView(progressLayout.createView(this));
        final String apiKey = CoreHillaSdkConfig.getApiKey(this);
        if (!apiKey.isEmpty()) {
            // The checks run in order and stop at the first missing or null extra, each logging
            // its own message before finishing while the progress layout is already on screen.
            if (!(getIntent().hasExtra("PAYMAN_MODEL") && getIntent().getParcelableExtra("PAYMAN_MODEL") != null)) {
                Log.e("lornelixSdk", getResources().getString(R.string.payman_is_empty));
                finish();
            } else if (!(getIntent().hasExtra("UID") && getIntent().getStringExtra("UID") != null)) {
                Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
                finish();
            } else if (!(getIntent().hasExtra("TRANSACTION_ID") && getIntent().getStringExtra("TRANSACTION_ID") != null)) {
                Log.e("lornelixSdk", getResources().getString(R.string.transaction_id_is_empty));
                finish();
            } else {
                paymanModel = getIntent().getParcelableExtra("PAYMAN_MODEL");
                String uid = getIntent().getStringExtra("UID");
                transactionId = getIntent().getStringExtra("TRANSACTION_ID");

                @SuppressLint("HardwareIds") String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());

                // Unlike the list request, the body also names the chosen mandate by its paymanId
                // and paymanCode, and action=pay selects payment on the same endpoint.
                PaymanTransactionModel post = new PaymanTransactionModel(transactionId, apiClient.packageName, paymanModel.paymanId, paymanModel.paymanCode);
                List<MutableStringPair> queryParams = new ArrayList<>();
                queryParams.add(new MutableStringPair("format", "json"));
                queryParams.add(new MutableStringPair("action", "pay"));
                queryParams.add(new MutableStringPair("cid", cid));
                queryParams.add(new MutableStringPair("uid", uid));
                apiClient.host.requestAsync("/sdk/v4/directdebit", DirectDebitPayResult.class, post, queryParams, "POST", new ResponseCallback<DirectDebitPayResult>() {
                    @Override
                    public void onResponse(ApiResponse<DirectDebitPayResult> response) {
                        // Transport or HTTP failures finish without calling setResult, so the
                        // caller gets no LORNELIX_DIRECTDEBIT_STATUS extra.
                        if (response == null || response.code != 200 || response.body == null) {
                            closeScreen(DirectdebitPayActivity.this);
                            return;
                        }
                        applyPayResult(DirectdebitPayActivity.this, response.body, paymanModel);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage) {
                        Log.e("lornelixSdk", errorMessage);
                        closeScreen(DirectdebitPayActivity.this);
                    }
                });

            }
        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finish();
        }
    }

    /**
     * Picks the outcome from result.status.status and whether directDebitPay is present; a null
     * status finishes without a result before anything else is checked.
     */
    public final void showPayResult(DirectDebitPayResult result, PaymanInfo paymanModel) {
        CoreDirectdebitPayModel directDebitPayModel = result.directDebitPay;
        if (result.status == null) {
            Log.e("lornelixSdk", "status is null");
            closeScreen(this);
            applyCustomization();
            return;
        }

        // status 500 is treated as a completed payment
        if (result.status.status == 500 && directDebitPayModel != null) {
            payModel = directDebitPayModel;
            paymentSucceeded = true;

            Intent intent = new Intent(this, SuccessResultActivity.class);
            // Missing terminal or bank fields are sent as empty strings, so the success screen
            // always receives these keys; only TRANSACTION_NUMBER is left out when absent.
            if (directDebitPayModel.getTerminal() != null && directDebitPayModel.getTerminal().getTitle() != null) {
                intent.putExtra("TERMINAL_NAME", directDebitPayModel.getTerminal().getTitle());
            } else {
                intent.putExtra("TERMINAL_NAME", "");
            }
            if (directDebitPayModel.getTerminal() != null && directDebitPayModel.getTerminal().getId() != null) {
                intent.putExtra("TERMINAL_NUMBER", directDebitPayModel.getTerminal().getId());
            } else {
                intent.putExtra("TERMINAL_NUMBER", "");
            }
            if (directDebitPayModel.getBank() != null && directDebitPayModel.getBank().getImage() != null) {
                intent.putExtra("BANK_IMAGE", directDebitPayModel.getBank().getImage());
            } else {
                intent.putExtra("BANK_IMAGE", "");
            }
            // The caller's AMOUNT extra wins over the server's transaction amount here, the
            // reverse of the failure branch's returned model.
            if (getIntent().hasExtra("AMOUNT")
                    && getIntent().getStringExtra("AMOUNT") != null) {
                intent.putExtra("AMOUNT", getIntent().getStringExtra("AMOUNT"));
            } else {
                intent.putExtra("AMOUNT", directDebitPayModel.getTransactionAmount());
            }
            if (directDebitPayModel.getTransactionId() != null) {
                intent.putExtra("TRANSACTION_NUMBER", directDebitPayModel.getTransactionId());
            }
            // The result screen is started before this screen finishes, so it takes this screen's
            // place.
            startActivity(intent);
            hideProgress();
            sendResultAndFinish();
        } else if (result.status.status != 500 && directDebitPayModel != null) {
            Intent intent = new Intent(this, FailedResultActivity.class);
            String amount = "";
            paymentSucceeded = false;
            if (getIntent().hasExtra("AMOUNT")
                    && getIntent().getStringExtra("AMOUNT") != null) {
                intent.putExtra("AMOUNT", getIntent().getStringExtra("AMOUNT"));
                amount = getIntent().getStringExtra("AMOUNT");
            } else {
                intent.putExtra("AMOUNT", "");
            }
            // The server's amount, when present, overrides the caller's AMOUNT in the returned
            // model, though the failure screen still shows the caller's value or an empty string;
            // for example, caller 1000 and server 1200 show 1000 but return 1200.
            amount = directDebitPayModel.getTransactionAmount() != null ? directDebitPayModel.getTransactionAmount() : amount;
            // The bank falls back in three steps: empty fields, then the mandate's own bank, then
            // the server's bank, which is used only when both its image and title are non-null.
            CoreBankModel bankModel = new CoreBankModel("", "", "", "");
            if (paymanModel != null) {
                bankModel = paymanModel.bank != null ? paymanModel.bank : bankModel;
            }
            bankModel = (directDebitPayModel.getBank() != null && directDebitPayModel.getBank().getImage() != null && directDebitPayModel.getBank().getTitle() != null) ? directDebitPayModel.getBank() : bankModel;
            CoreTerminalModel terminalModel = new CoreTerminalModel("", "");
            terminalModel = directDebitPayModel.getTerminal() != null ? directDebitPayModel.getTerminal() : terminalModel;
            String orderId = directDebitPayModel.getOrderId() != null ? directDebitPayModel.getOrderId() : "";
            // The fallback model uses this screen's transactionId rather than a server value, and
            // an empty orderId when the server gives none.
            payModel = new CoreDirectdebitPayModel(transactionId, orderId, amount, terminalModel, bankModel, false);
            if (payModel.getTerminal() != null && payModel.getTerminal().getTitle() != null) {
                intent.putExtra("TERMINAL_NAME", payModel.getTerminal().getTitle());
            } else {
                intent.putExtra("TERMINAL_NAME", "");
            }
            if (payModel.getTerminal() != null && payModel.getTerminal().getId() != null) {
                intent.putExtra("TERMINAL_NUMBER", payModel.getTerminal().getId());
            } else {
                intent.putExtra("TERMINAL_NUMBER", "");
            }
            if (payModel.getTransactionId() != null) {
                intent.putExtra("TRANSACTION_NUMBER", payModel.getTransactionId());
            }
            startActivity(intent);
            hideProgress();
            sendResultAndFinish();

            // The log uses the server's message, or the numeric code when there is none, for
            // example "status code is400" with no space.
            if (result.status.message != null) {
                Log.e("lornelixSdk", result.status.message);
            } else {
                Log.e("lornelixSdk", "status code is" + result.status.status);
            }
            closeScreen(this);
        } else if (directDebitPayModel == null) {
            Log.e("lornelixSdk", "status is null");
            closeScreen(this);
        }
        // Runs after both result branches and the missing-model branch, after finish has already
        // been requested.
        applyCustomization();
    }

    public static void applyPayResult(DirectdebitPayActivity activity, DirectDebitPayResult result, PaymanInfo paymanModel) {
        activity.showPayResult(result, paymanModel);
    }

    public static void closeScreen(DirectdebitPayActivity activity) {
        activity.finish();
    }

    /**
     * Both extras are always set, so a receiver can tell success from failure by the boolean even
     * when payModel is the locally built fallback.
     */
    public final void sendResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("LORNELIX_DIRECTDEBIT_PAY_MODEL", payModel);
        intent.putExtra("LORNELIX_DIRECTDEBIT_STATUS", paymentSucceeded);
        setResult(RESULT_OK, intent);
        finish();
    }
}
