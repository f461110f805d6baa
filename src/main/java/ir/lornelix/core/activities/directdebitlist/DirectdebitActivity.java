/*
 * Shows the direct-debit mandates for one transaction and lets the user add a new one. onCreate
 * reads the API key and the PHONE_NUMBER, UID and TRANSACTION_ID extras, and finishes if any of
 * them is missing. loadDirectdebitList then posts a list request; its callback either closes the
 * screen or hands the body to showDirectdebitList, which builds the layout and fills the list. The
 * add button starts AddPaymanActivity for a result. onActivityResult then rebuilds the screen,
 * appends any returned mandate to the shared adapter, or passes a result carrying
 * LORNELIX_DIRECTDEBIT_STATUS back to the caller.
 */
package ir.lornelix.core.activities.directdebitlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.bank.PaymanAdapter;
import app.api.client.ApiClient;
import app.payment.ui.BasePaymentActivity;
import app.payment.layout.AccountSelectLayout;
import app.api.model.PaymanInfo;
import app.api.model.PaymanListResult;
import app.api.model.TransactionRef;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.payment.model.MutableStringPair;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.addpayman.AddPaymanActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.sdk.CoreLorneLixSdk;

import java.util.ArrayList;
import java.util.List;

public class DirectdebitActivity extends BasePaymentActivity implements View.OnClickListener {

    public String transactionId;
    public String uid;
    public ListView listView;
    public String apiKey;
    public PaymanAdapter adapter;
    /**
     * Date from the last successful list status; it stays 0 until a list loads and is passed on as
     * SERVER_Date when adding a mandate.
     */
    public long serverDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiKey = CoreHillaSdkConfig.getApiKey(this);
        // An empty key ends the screen at once with a log message, before any extra is read.
        if (!apiKey.isEmpty()) {

            // The phone number is only checked for presence; it is not stored or sent anywhere.
            String phone = getIntent().hasExtra("PHONE_NUMBER") ? getIntent().getStringExtra("PHONE_NUMBER") : null;
            if (phone == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.phone_number_empty));
                finish();
                return;
            }

            uid = null;
            if (getIntent().hasExtra("UID")) {
                uid = getIntent().getStringExtra("UID");
            }
            if (uid == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
                finish();
                return;
            }

            transactionId = null;
            if (getIntent().hasExtra("TRANSACTION_ID")) {
                transactionId = getIntent().getStringExtra("TRANSACTION_ID");
            }
            if (transactionId == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.transaction_id_is_empty));
                finish();
                return;
            }

            loadDirectdebitList(apiKey, uid, transactionId);
        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finish();
        }
    }

    public final void loadDirectdebitList(String apiKey, String uid, String transactionId) {
        // The device's ANDROID_ID is sent as the cid query value alongside uid.
        @SuppressLint("HardwareIds") String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());

        ResponseCallback<PaymanListResult> responseCallback = new ResponseCallback<PaymanListResult>() {
            @Override
            public void onResponse(ApiResponse<PaymanListResult> response) {
                // A missing response, any HTTP code other than 200 or an empty body finishes the
                // screen with no log entry, unlike onFailure, which logs first.
                if (response == null || response.code != 200 || response.body == null) {
                    closeScreen(DirectdebitActivity.this);
                    return;
                }

                applyListResponse(DirectdebitActivity.this, response.body);
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                Log.e("lornelixSdk", errorMessage);
                closeScreen(DirectdebitActivity.this);
            }
        };

        // The body carries the transaction id and the client's package name; action=list selects
        // listing on the /sdk/v4/directdebit endpoint, which the pay screen calls with action=pay.
        TransactionRef post = new TransactionRef(transactionId, apiClient.packageName);
        List<MutableStringPair> queryParams = new ArrayList<>();
        queryParams.add(new MutableStringPair("format", "json"));
        queryParams.add(new MutableStringPair("action", "list"));
        queryParams.add(new MutableStringPair("cid", cid));
        queryParams.add(new MutableStringPair("uid", uid));
        apiClient.host.requestAsync("/sdk/v4/directdebit", PaymanListResult.class, post, queryParams, "POST", responseCallback);
    }

    public static void applyListResponse(DirectdebitActivity activity, PaymanListResult result) {
        activity.showDirectdebitList(result);
    }

    public static void closeScreen(DirectdebitActivity activity) {
        activity.finish();
    }


    /**
     * Runs from the response callback; the layout is set and the progress hidden before the status
     * is checked, so a failed status still replaces the screen just before finish.
     */
    public final void showDirectdebitList(PaymanListResult result) {
        AccountSelectLayout paymanListLayout = new AccountSelectLayout();
        setContentView(paymanListLayout.createView(this));
        findViewById(R.id.btnAddPayman).setOnClickListener(this);
        applyCustomization();
        hideProgress();
        // Status 200 with a list is the one case that reaches the adapter; for example, status 404
        // logs its message (or the status object's string form when the message is empty) and
        // finishes, while a null status or null list finishes with no log.
        if (result.status == null || result.status.status != 200 || result.paymanList == null) {
            // only a non-200 status is logged
            if (result.status != null && result.status.status != 200) {
                String message = TextUtils.isEmpty(result.status.message) ? String.valueOf(result.status) : result.status.message;
                Log.e("lornelixSdk", message);
            }
            finish();

            return;
        }

        serverDate = result.status.date;

        // The adapter is kept in a field so onActivityResult can re-attach it to a rebuilt layout
        // and append new mandates without reloading.
        adapter = new PaymanAdapter(DirectdebitActivity.this, android.R.layout.simple_list_item_activated_2, result.paymanList);
        listView = findViewById(R.id.lstPayman);
        listView.setAdapter(adapter);

        adapter.itemClickListener = new ItemClickHandler(this);
    }

    /**
     * The rows' actions: a row's pay button opens the payment from that mandate through this
     * screen.
     */
    public static class ItemClickHandler implements PaymanAdapter.ItemClickListener {
        public final DirectdebitActivity activity;

        public ItemClickHandler(DirectdebitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int pos) {
            // list items have no click action
        }

        public void onDetailClick(int pos) {
            // nor does their detail button
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without LORNELIX_DIRECTDEBIT_STATUS, including a cancelled one with null
        // data, rebuilds the layout; an already loaded adapter is re-attached, otherwise the list
        // is fetched again with the saved apiKey, uid and transactionId.
        if (data == null || !data.hasExtra("LORNELIX_DIRECTDEBIT_STATUS")) {

            AccountSelectLayout paymanListLayout = new AccountSelectLayout();
            setContentView(paymanListLayout.createView(this));
            findViewById(R.id.btnAddPayman).setOnClickListener(this);
            listView = findViewById(R.id.lstPayman);
            if (adapter != null) {
                applyCustomization();
                listView.setAdapter(adapter);
            } else {
                showProgress();
                loadDirectdebitList(apiKey, uid, transactionId);
            }
        }
        // A returned mandate is appended only when an adapter exists; after a reload from the
        // branch above the adapter is still null here, so the fetched list alone supplies the
        // rows.
        if (adapter != null && data != null && data.hasExtra("LORNELIX_PAYMENT_MODEL") && data.getParcelableExtra("LORNELIX_PAYMENT_MODEL") != null) {
            PaymanInfo paymanModel = data.getParcelableExtra("LORNELIX_PAYMENT_MODEL");
            adapter.add(paymanModel);
            adapter.notifyDataSetChanged();
        } else if (data != null && data.hasExtra("LORNELIX_DIRECTDEBIT_STATUS")) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // serverDate goes under the key SERVER_Date, with this exact casing, together with the ids
        // this screen received.
        if (view.getId() == R.id.btnAddPayman) {
            Intent intent = new Intent(this, AddPaymanActivity.class);
            intent.putExtra("TRANSACTION_ID", transactionId);
            intent.putExtra("UID", uid);
            intent.putExtra("SERVER_Date", serverDate);
            startActivityForResult(intent, CoreLorneLixSdk.LORNELIX_REQUEST_PAYMENT_CODE);
        }
    }
}
