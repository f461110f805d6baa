/*
 * Collects payment parameters from the launching Intent, optionally asks the user for a phone
 * number, sends a transaction request to the server, and then shows the payment methods the server
 * enabled for it. onCreate checks the required extras. It then either builds a phone-entry screen,
 * whose button leads to sendTransaction, or calls sendTransaction at once. The async callback
 * passes the result to showPaymentOptions, or to the error path through onSendError. A chosen
 * method opens a web-portal or direct-debit activity, and onActivityResult copies that activity's
 * result back as this activity's own. The validation, server-error and back-press paths end in
 * finishWithError, which reports failure through Intent extras while still finishing with
 * RESULT_OK.
 */
package ir.lornelix.core.activities.selectionportal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.payment.ui.UnityResultActivity;
import app.payment.model.MutableStringPair;
import app.payment.layout.ProgressLayout;
import app.api.client.ApiClient;
import app.api.model.PaymentRequest;
import app.api.model.ResponseStatus;
import app.api.model.TransactionModel;
import app.api.model.TransactionSendResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.network.service.util.LorneLixUtils;
import app.util.DimensionUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.directdebitlist.DirectdebitActivity;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.sdk.CoreLorneLixSdk;
import ir.lornelix.core.types.CoreHillaErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick handles the phone button and all four payment
 * icons, telling them apart by view id.
 */
public class SelectionActivity extends UnityResultActivity implements View.OnClickListener {

    /**
     * Read from CoreHillaSdkConfig in onCreate; an empty key ends the activity before any screen
     * is built.
     */
    public String apiKey;
    /**
     * Taken from the HILLA_PAY_PREF preferences or the PHONE_NUMBER extra, and replaced by the
     * typed text when the phone button is tapped.
     */
    public String phoneNumber;
    /**
     * Zero means missing: onCreate rejects both an absent ORDER_ID extra and an explicit 0.
     */
    public long orderId;
    /**
     * Amount from the launching Intent; zero is rejected. This value, not the server's, is what
     * openDirectDebit forwards.
     */
    public long amount;
    public String description;
    public String additionalData;
    public String uid;
    public String sku;
    /**
     * True shows the phone-entry screen first; false sends the transaction straight from onCreate.
     */
    public boolean phoneFromUser;
    /**
     * Set only in showPaymentOptions, when the server enables the bank portal or enables no option
     * at all; openBankPortal reads it.
     */
    public String bankPortalUrl;
    /**
     * Terminal fields and transactionId come from a validated server response and are forwarded to
     * the activities opened next.
     */
    public String terminalName;
    public String terminalNumber;
    public String transactionId;


    /**
     * Forwards whatever the child activity returned as this activity's result, whatever the
     * request or result code, and closes. finishWithError also calls this directly, so its error
     * Intent leaves by the same route.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is set even for failures; callers must inspect the FAILED extra rather than
        // the result code.
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Reads and checks the launch extras in a fixed order: key, order id, amount, uid. The first
     * missing one ends the activity, and later extras are never read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiKey = CoreHillaSdkConfig.getApiKey(this);
        // The return after finishWithError is needed because finish() does not stop onCreate;
        // without it the code would go on to build views or send a request for an activity that is
        // closing.
        if (apiKey.isEmpty()) {
            Log.e("payment.core", getResources().getString(R.string.api_key_message));
            finishWithError(getResources().getString(R.string.api_key_message), CoreHillaErrorType.NullObjects);
            return;
        }


        // Defaults to false when the extra is absent, so the request is sent without showing the
        // phone screen.
        if (getIntent().hasExtra("PHONE_BY_USER"))
            phoneFromUser = getIntent().getBooleanExtra("PHONE_BY_USER", false);

        String startPhoneNumber = "";
        if (getIntent().hasExtra("PHONE_NUMBER"))
            startPhoneNumber = getIntent().getStringExtra("PHONE_NUMBER");

        phoneNumber = "";

        // When the user supplies the phone, a number saved by an earlier tap of the phone button
        // wins over the extra; the extra is only the fallback when nothing is stored.
        if (phoneFromUser) {
            SharedPreferences sharedPreferences;
            sharedPreferences = getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE);
            phoneNumber = sharedPreferences.getString("PHONE_NUMBER", startPhoneNumber);
        } else phoneNumber = startPhoneNumber;

        orderId = 0;
        // A missing extra and an explicit 0 both leave orderId at 0, and both fail the check
        // below. Negative ids pass.
        if (getIntent().hasExtra("ORDER_ID")) orderId = getIntent().getLongExtra("ORDER_ID", 0);
        if (orderId == 0) {
            Log.e("paymentSdk", getResources().getString(R.string.order_id_empty));
            finishWithError(getResources().getString(R.string.order_id_empty), CoreHillaErrorType.NullObjects);
            return;
        }

        // Same rule as orderId: for example, AMOUNT of 0 or no AMOUNT extra ends the activity with
        // the amount_empty message.
        amount = 0;
        if (getIntent().hasExtra("AMOUNT")) {
            amount = getIntent().getLongExtra("AMOUNT", 0);
        }
        if (amount == 0) {
            Log.e("paymentSdk", getResources().getString(R.string.amount_empty));
            finishWithError(getResources().getString(R.string.amount_empty), CoreHillaErrorType.NullObjects);
            return;
        }

        // Optional strings default to "" when their extra is absent; sku is handled the same way
        // further down.
        description = "";
        if (getIntent().hasExtra("DESCRIPTION"))
            description = getIntent().getStringExtra("DESCRIPTION");

        additionalData = "";
        if (getIntent().hasExtra("ADDITIONAL_DATA"))
            additionalData = getIntent().getStringExtra("ADDITIONAL_DATA");



        // Starts as null rather than "", so the TextUtils.isEmpty check below catches both an
        // absent and an empty extra.
        uid = null;
        if (getIntent().hasExtra("UID"))uid = getIntent().getStringExtra("UID");
        // uid is required: a missing or empty one is rejected.
        if (TextUtils.isEmpty(uid)){
            Log.e("paymentSdk", getResources().getString(R.string.uid_is_empty));
            finishWithError(getResources().getString(R.string.uid_is_empty), CoreHillaErrorType.NullObjects);
            return;
        }

        sku = "";
        if (getIntent().hasExtra("SKU"))
            sku = getIntent().getStringExtra("SKU");


        // Phone branch: builds the phone-entry screen in code and waits for the button tap. The
        // else branch sends the transaction immediately.
        if (this.phoneFromUser) {
            // Views are stacked bottom-up by RelativeLayout rules: rlTop sits on the parent's
            // bottom, rlPhone above rlTop, llAppName above rlPhone, and the logo above llAppName.
            // The rules name sibling ids, so each id must be set before layout.
            final RelativeLayout root = LorneLixUtils.createRootLayout(this);

            // The content height comes from a dimension resource specific to the phone screen;
            // showPaymentOptions uses a different one.
            RelativeLayout content = LorneLixUtils.createContentLayout(this, Math.round(getResources().getDimension(R.dimen.height_activity_banking_portal_selection_phone)));
            root.addView(content);

            LinearLayout llAppName = new LinearLayout(this);
            llAppName.setId(R.id.llAppName);
            RelativeLayout.LayoutParams lpllAppName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The app label starts GONE, so only the name text takes space in this centred row.
            llAppName.setGravity(Gravity.CENTER);
            lpllAppName.setMargins(DimensionUtils.getPixelSize(this, R.dimen.m_16), DimensionUtils.getPixelSize(this, R.dimen.m_16), DimensionUtils.getPixelSize(this, R.dimen.m_16), DimensionUtils.getPixelSize(this, R.dimen.m_16));
            // This rule names rlPhone before that view exists; RelativeLayout resolves ids at
            // layout time, so the order of addView calls does not matter.
            lpllAppName.addRule(RelativeLayout.ABOVE, R.id.rlPhone);
            lpllAppName.addRule(RelativeLayout.CENTER_HORIZONTAL);
            llAppName.setLayoutParams(lpllAppName);

            TextView txtAppName = new TextView(this);
            txtAppName.setId(R.id.txtAppName);
            txtAppName.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
            DimensionUtils.setupText(txtAppName, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llAppName.addView(txtAppName);

            TextView txtAppLabel = new TextView(this);
            txtAppLabel.setVisibility(View.GONE);
            txtAppLabel.setId(R.id.txtAppLabel);
            txtAppLabel.setPadding(DimensionUtils.getPixelSize(this, R.dimen.p_4), 0, 0, 0);
            txtAppLabel.setText(R.string.app_label);
            txtAppLabel.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
            DimensionUtils.setupText(txtAppLabel, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llAppName.addView(txtAppLabel);
            content.addView(llAppName);


            RelativeLayout rlAppLogo = new RelativeLayout(this);

            RelativeLayout.LayoutParams lpRlAppLogo = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this,
                    R.dimen.w_100), DimensionUtils.getPixelSize(this, R.dimen.h_94));
            // Places the logo block directly above the app-name row.
            lpRlAppLogo.addRule(RelativeLayout.ABOVE, R.id.llAppName);
            lpRlAppLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlAppLogo.setGravity(Gravity.CENTER);
            rlAppLogo.setLayoutParams(lpRlAppLogo);


            ImageView imgAppLogo = new ImageView(this);

            imgAppLogo.setId(R.id.imgAppLogo);
            // Placeholder icon; showAppHeader replaces it with the host app's launcher icon once
            // the view tree is installed.
            imgAppLogo.setImageResource(R.drawable.ic_certificate);
            RelativeLayout.LayoutParams lpimgAppLogo = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this,
                    R.dimen.w_78), DimensionUtils.getPixelSize(this, R.dimen.h_78));
            imgAppLogo.setLayoutParams(lpimgAppLogo);
            rlAppLogo.addView(imgAppLogo);

            ImageView imgSdkLogo = new ImageView(this);
            imgSdkLogo.setId(R.id.imgSdkLogo);
            imgSdkLogo.setImageResource(R.drawable.ic_logo);
            RelativeLayout.LayoutParams lpimgSdkLogo = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this,
                    R.dimen.w_48), DimensionUtils.getPixelSize(this, R.dimen.h_48));
            // Pins the small SDK logo to the bottom-right corner of the 100-by-94 logo box,
            // overlapping the larger app icon.
            DimensionUtils.addRules(lpimgSdkLogo, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM, imgSdkLogo, lpimgSdkLogo);


            rlAppLogo.addView(imgSdkLogo);
            content.addView(rlAppLogo);

            // createLayoutParams is given R.id.rlPhone, the id that llAppName's ABOVE rule and the
            // later findViewById calls use.
            RelativeLayout rlPhone = new RelativeLayout(this);
            RelativeLayout.LayoutParams lpRlPhone = DimensionUtils.createLayoutParams(rlPhone, R.id.rlPhone, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // rlTop is added later but is referenced here by id; the ABOVE rule only needs the id
            // to be set by the time of layout.
            lpRlPhone.addRule(RelativeLayout.ABOVE, R.id.rlTop);

            rlPhone.setLayoutParams(lpRlPhone);

            // Background strip 42 units tall, scaled with FIT_XY and centred, so the edit row is
            // drawn on top of it.
            ImageView imgPhone = new ImageView(this);

            imgPhone.setId(R.id.imgPhone);
            imgPhone.setScaleType(ImageView.ScaleType.FIT_XY);
            imgPhone.setImageResource(R.drawable.bg_price);
            RelativeLayout.LayoutParams lpimgPhone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_42));
            lpimgPhone.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgPhone.setLayoutParams(lpimgPhone);
            rlPhone.addView(imgPhone);


            LinearLayout llPhone = new LinearLayout(this);
            llPhone.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lpllPhone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpllPhone.addRule(RelativeLayout.CENTER_IN_PARENT);
            llPhone.setLayoutParams(lpllPhone);

            // With weightSum 10 and an edit weight of 8, the field gets 8/10 of the space left
            // after the label. For example, a 1000px row with a 120px label and margin gives the
            // field 704px, and the other 176px stays empty.
            llPhone.setWeightSum(10);

            // R.id.edtPhone is used both to prefill the number below and to read it back in
            // onClick.
            EditText edittext = new EditText(this);
            edittext.setId(R.id.edtPhone);
            edittext.setBackgroundResource(R.drawable.bg_edit_text);
            edittext.setGravity(Gravity.CENTER);
            edittext.setLines(1);
            edittext.setMaxLines(1);
            edittext.setPadding(DimensionUtils.getPixelSize(this, R.dimen.p_4), DimensionUtils.getPixelSize(this, R.dimen.p_4), DimensionUtils.getPixelSize(this, R.dimen.p_4), DimensionUtils.getPixelSize(this, R.dimen.p_4));
            // setting width of the EditText
            LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_0), RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpEdit.weight = 8;
            edittext.setLayoutParams(lpEdit);

            llPhone.addView(edittext);


            // The label follows the field in add order and has no weight, so it keeps its natural
            // width.
            TextView txtPhone = new TextView(this);
            txtPhone.setId(R.id.txtPhone);
            txtPhone.setText(R.string.phone);
            txtPhone.setTextColor(LorneLixUtils.getColor(this, R.color.price_font));
            LinearLayout.LayoutParams lpPhoneTxt = DimensionUtils.createTextParams(txtPhone, LorneLixUtils.getTextSize(this, R.dimen.t_19), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpPhoneTxt.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
            txtPhone.setLayoutParams(lpPhoneTxt);
            llPhone.addView(txtPhone);


            rlPhone.addView(llPhone);

            content.addView(rlPhone);

            // Bottom panel that holds the next-step button; the phone row is anchored above it.
            RelativeLayout rlTop = new RelativeLayout(this);
            rlTop.setPadding(0, DimensionUtils.getPixelSize(this, R.dimen.p_32), 0, DimensionUtils.getPixelSize(this, R.dimen.p_24));
            rlTop.setId(R.id.rlTop);
            rlTop.setBackgroundResource(R.color.portal_selection);

            RelativeLayout.LayoutParams lpRlTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


            lpRlTop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlTop.setLayoutParams(lpRlTop);


            // The helper is given R.id.rlPhoneBtn; onCreate later finds the view by that id and
            // attaches the click listener, so the tap target is the whole button block.
            RelativeLayout rlBtnPhone = new RelativeLayout(this);
            RelativeLayout.LayoutParams lpRlBtnPhone = DimensionUtils.createLayoutParams(rlBtnPhone, R.id.rlPhoneBtn, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpRlBtnPhone.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
            lpRlBtnPhone.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
            lpRlBtnPhone.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
            rlBtnPhone.setLayoutParams(lpRlBtnPhone);


            // Added before llBtnPhone, so it is drawn beneath the button text.
            ImageView imgBtnPhone = new ImageView(this);

            imgBtnPhone.setId(R.id.imgBtnPhone);
            imgBtnPhone.setScaleType(ImageView.ScaleType.FIT_XY);
            imgBtnPhone.setImageResource(R.drawable.bg_success);
            // The zero size is overridden by the four ALIGN rules below, which stretch the image
            // to exactly the bounds of llBtnPhone; FIT_XY then scales the drawable to fill them.
            RelativeLayout.LayoutParams lpimgBtnPhone = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_0), DimensionUtils.getPixelSize(this, R.dimen.h_0));

            lpimgBtnPhone.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnPhone);
            lpimgBtnPhone.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnPhone);

            lpimgBtnPhone.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnPhone);
            lpimgBtnPhone.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnPhone);
            imgBtnPhone.setLayoutParams(lpimgBtnPhone);
            rlBtnPhone.addView(imgBtnPhone);


            LinearLayout llBtnPhone = new LinearLayout(this);

            llBtnPhone.setId(R.id.llBtnPhone);
            llBtnPhone.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lpllBtnPhone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpllBtnPhone.addRule(RelativeLayout.CENTER_IN_PARENT);
            llBtnPhone.setLayoutParams(lpllBtnPhone);


            // Relative padding, so start and end follow the layout direction.
            TextView txtBtnPhone = new TextView(this);
            txtBtnPhone.setId(R.id.txtBtnPhone);
            txtBtnPhone.setPaddingRelative(DimensionUtils.getPixelSize(this, R.dimen.p_4), DimensionUtils.getPixelSize(this, R.dimen.p_4), DimensionUtils.getPixelSize(this, R.dimen.p_4), DimensionUtils.getPixelSize(this, R.dimen.p_4));
            txtBtnPhone.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
            txtBtnPhone.setTextColor(LorneLixUtils.getColor(this, R.color.button_font));
            txtBtnPhone.setText(R.string.next_step);
            LinearLayout.LayoutParams lpBtnPhoneTxt = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            txtBtnPhone.setLayoutParams(lpBtnPhoneTxt);
            llBtnPhone.addView(txtBtnPhone);


            rlBtnPhone.addView(llBtnPhone);


            rlTop.addView(rlBtnPhone);

            content.addView(rlTop);


            // showAppHeader must run after setContentView, because it looks up txtAppName and
            // imgAppLogo in the installed tree and calls methods on them without null checks.
            setContentView(root);
            showAppHeader();
            if (this.phoneFromUser) {
                if (findViewById(R.id.rlPhone) != null)
                    findViewById(R.id.rlPhone).setVisibility(View.VISIBLE);

                // Prefills the field with the number chosen above, either the saved preference or
                // the PHONE_NUMBER extra.
                if (findViewById(R.id.edtPhone) != null)
                    ((EditText) findViewById(R.id.edtPhone)).setText(phoneNumber);
            } else {
                if (findViewById(R.id.rlPhone) != null)
                    findViewById(R.id.rlPhone).setVisibility(View.GONE);
            }

            RelativeLayout phoneBtn = findViewById(R.id.rlPhoneBtn);


            // The whole button block receives the tap; onClick matches it by R.id.rlPhoneBtn.
            phoneBtn.setOnClickListener(this);

            applyCustomization();

        } else
            sendTransaction(apiKey, amount, phoneNumber, orderId, description, additionalData, uid, sku);


    }

    /**
     * Called from onSendResponse once the server answers with code 200 and a body. It builds the
     * selection screen first and only then checks the result, because the option icons must
     * already exist for the visibility and listener setup.
     */
    public final void showPaymentOptions(final TransactionSendResult transactionSendResult) {


        // Same bottom-up stacking as the phone screen: rlTop at the bottom, rlPrice above it,
        // llAppName above rlPrice, and the logo above llAppName.
        final RelativeLayout root = LorneLixUtils.createRootLayout(this);


        RelativeLayout content = LorneLixUtils.createContentLayout(this, Math.round(getResources().getDimension(R.dimen.height_activity_banking_portal_selection)));

        RelativeLayout rlTop = new RelativeLayout(this);
        rlTop.setPadding(0, 0, 0, DimensionUtils.getPixelSize(this, R.dimen.p_32));
        rlTop.setId(R.id.rlTop);
        rlTop.setBackgroundResource(R.color.portal_selection);

        RelativeLayout.LayoutParams lpRlTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        lpRlTop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlTop.setLayoutParams(lpRlTop);


        // Vertical column inside rlTop: the "please choose" header first, then the row of option
        // icons.
        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout.LayoutParams lpllLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        llLayout.setLayoutParams(lpllLayout);


        LinearLayout llHeader2 = new LinearLayout(this);


        LinearLayout.LayoutParams lpllHeader2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpllHeader2.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        lpllHeader2.gravity = Gravity.CENTER;
        lpllHeader2.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        llHeader2.setLayoutParams(lpllHeader2);

        TextView txtHeader2Colon = new TextView(this);
        txtHeader2Colon.setId(R.id.txtHeader2Colon);
        txtHeader2Colon.setText(R.string.colon);
        txtHeader2Colon.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        LinearLayout.LayoutParams lptxtHeader2Colon = DimensionUtils.createTextParams(txtHeader2Colon, LorneLixUtils.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lptxtHeader2Colon.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_4);
        txtHeader2Colon.setLayoutParams(lptxtHeader2Colon);
        llHeader2.addView(txtHeader2Colon);

        TextView txtHeader2 = new TextView(this);
        txtHeader2.setId(R.id.txtHeader2);
        txtHeader2.setText(R.string.portal_selection_please);
        txtHeader2.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        DimensionUtils.setupText(txtHeader2, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llHeader2.addView(txtHeader2);


        llLayout.addView(llHeader2);


        // Each icon has width 0 and weight 1, so the visible icons share the row equally. An icon
        // set to GONE takes no share; with two options enabled, each icon gets half the width.
        LinearLayout llbuttons = new LinearLayout(this);


        llbuttons.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lpllbuttons = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lpllbuttons.gravity = Gravity.CENTER;
        llbuttons.setLayoutParams(lpllbuttons);


        ImageView imgInAppPay = new ImageView(this);

        imgInAppPay.setId(R.id.imgInAppPay);

        imgInAppPay.setImageResource(R.drawable.ic_in_app_pay);
        LinearLayout.LayoutParams lpimgInAppPay = new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_0), LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimgInAppPay.weight = 1f;
        imgInAppPay.setLayoutParams(lpimgInAppPay);
        llbuttons.addView(imgInAppPay);

        ImageView imgBankPortal = new ImageView(this);

        imgBankPortal.setId(R.id.imgBankPortal);
        imgBankPortal.setImageResource(R.drawable.ic_bank_portal);
        LinearLayout.LayoutParams lpimgBankPortal = new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_0), LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimgBankPortal.weight = 1f;
        imgBankPortal.setLayoutParams(lpimgBankPortal);
        llbuttons.addView(imgBankPortal);


        ImageView imgWallet = new ImageView(this);

        imgWallet.setId(R.id.imgWallet);
        imgWallet.setImageResource(R.drawable.ic_wallet);
        LinearLayout.LayoutParams lpimgWallet = new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_0), LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimgWallet.weight = 1f;
        imgWallet.setLayoutParams(lpimgWallet);
        llbuttons.addView(imgWallet);

        ImageView imgPersonal = new ImageView(this);
        imgPersonal.setId(R.id.imgPersonalAccount);
        imgPersonal.setImageResource(R.drawable.ic_personal_account);
        LinearLayout.LayoutParams lpimgPersonal = new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_0), LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimgPersonal.weight = 1f;
        imgPersonal.setLayoutParams(lpimgPersonal);
        llbuttons.addView(imgPersonal);


        llLayout.addView(llbuttons);


        rlTop.addView(llLayout);

        content.addView(rlTop);


        // createLayoutParams is given R.id.rlPrice, which llAppName's ABOVE rule below refers to.
        RelativeLayout rlPrice = new RelativeLayout(this);
        RelativeLayout.LayoutParams lpRlPrice = DimensionUtils.createLayoutParams(rlPrice, R.id.rlPrice, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRlPrice.addRule(RelativeLayout.ABOVE, R.id.rlTop);
        lpRlPrice.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        rlPrice.setLayoutParams(lpRlPrice);

        ImageView imgPrice = new ImageView(this);

        imgPrice.setId(R.id.imgPrice);
        imgPrice.setScaleType(ImageView.ScaleType.FIT_XY);
        imgPrice.setImageResource(R.drawable.bg_price);
        RelativeLayout.LayoutParams lpimgPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_42));

        imgPrice.setLayoutParams(lpimgPrice);
        rlPrice.addView(imgPrice);


        // Holds the price texts centred over the 42-unit background strip; they are laid out in
        // add order along the row.
        LinearLayout llPrice = new LinearLayout(this);
        RelativeLayout.LayoutParams lpllPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llPrice.setGravity(Gravity.CENTER);
        lpllPrice.addRule(RelativeLayout.CENTER_IN_PARENT);
        llPrice.setLayoutParams(lpllPrice);


        TextView txtToman = new TextView(this);
        txtToman.setId(R.id.txtToman);
        txtToman.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
        txtToman.setTextColor(LorneLixUtils.getColor(this, R.color.price_font));
        txtToman.setText(R.string.toman);
        LinearLayout.LayoutParams lpTomanTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lpTomanTxt.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.p_4);
        txtToman.setLayoutParams(lpTomanTxt);
        llPrice.addView(txtToman);


        // Left empty here; it is filled with the formatted server amount once the response has
        // been validated.
        TextView txtAmount = new TextView(this);
        txtAmount.setId(R.id.txtAmount);

        txtAmount.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
        txtAmount.setTextColor(LorneLixUtils.getColor(this, R.color.price_font));
        LinearLayout.LayoutParams lptxtAmount = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtAmount.setLayoutParams(lptxtAmount);
        llPrice.addView(txtAmount);


        TextView txtAmountColon = new TextView(this);
        txtAmountColon.setId(R.id.txtAmountColon);

        txtAmountColon.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
        txtAmountColon.setTextColor(LorneLixUtils.getColor(this, R.color.price_font));
        txtAmountColon.setText(R.string.colon);
        LinearLayout.LayoutParams lptxtAmountColon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lptxtAmountColon.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.p_4);
        txtAmountColon.setLayoutParams(lptxtAmountColon);
        llPrice.addView(txtAmountColon);


        TextView txtAmountLabel = new TextView(this);
        txtAmountLabel.setId(R.id.txtAmountLabel);

        txtAmountLabel.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
        txtAmountLabel.setTextColor(LorneLixUtils.getColor(this, R.color.price_font));
        txtAmountLabel.setText(R.string.the_amount_payable);
        LinearLayout.LayoutParams lptxtAmountLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtAmountLabel.setLayoutParams(lptxtAmountLabel);
        llPrice.addView(txtAmountLabel);


        rlPrice.addView(llPrice);

        content.addView(rlPrice);


        // Same header row as on the phone screen, anchored above the price strip instead of the
        // phone row.
        LinearLayout llAppName = new LinearLayout(this);
        llAppName.setId(R.id.llAppName);
        RelativeLayout.LayoutParams lpllAppName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpllAppName.addRule(RelativeLayout.ABOVE, R.id.rlPrice);
        lpllAppName.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpllAppName.setMargins(DimensionUtils.getPixelSize(this, R.dimen.m_16), DimensionUtils.getPixelSize(this, R.dimen.m_16), DimensionUtils.getPixelSize(this, R.dimen.m_16), DimensionUtils.getPixelSize(this, R.dimen.m_16));
        llAppName.setLayoutParams(lpllAppName);
        llAppName.setGravity(Gravity.CENTER);

        TextView txtAppName = new TextView(this);
        txtAppName.setId(R.id.txtAppName);

        txtAppName.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_14));
        txtAppName.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtAppName.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        llAppName.addView(txtAppName);


        TextView txtAppLabel = new TextView(this);
        txtAppLabel.setVisibility(View.GONE);

        txtAppLabel.setId(R.id.txtAppLabel);
        txtAppLabel.setPadding(DimensionUtils.getPixelSize(this, R.dimen.p_4), 0, 0, 0);
        txtAppLabel.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_14));
        txtAppLabel.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtAppLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        llAppName.addView(txtAppLabel);

        content.addView(llAppName);


        RelativeLayout rlAppLogo = new RelativeLayout(this);
        RelativeLayout.LayoutParams lpRlAppLogo = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_100), DimensionUtils.getPixelSize(this, R.dimen.h_94));

        lpRlAppLogo.addRule(RelativeLayout.ABOVE, R.id.llAppName);
        lpRlAppLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlAppLogo.setLayoutParams(lpRlAppLogo);
        rlAppLogo.setGravity(Gravity.CENTER);

        ImageView imgAppLogo = new ImageView(this);
        imgAppLogo.setId(R.id.imgAppLogo);
        imgAppLogo.setImageResource(R.drawable.ic_certificate);
        imgAppLogo.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_78), DimensionUtils.getPixelSize(this, R.dimen.h_78)));
        rlAppLogo.addView(imgAppLogo);

        ImageView imgSdkLogo = new ImageView(this);
        imgSdkLogo.setId(R.id.imgSdkLogo);
        imgSdkLogo.setImageResource(R.drawable.ic_logo);
        RelativeLayout.LayoutParams lpimgSdkLogo = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_48), DimensionUtils.getPixelSize(this, R.dimen.h_48));
        DimensionUtils.addRules(lpimgSdkLogo, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM, imgSdkLogo, lpimgSdkLogo);

        rlAppLogo.addView(imgSdkLogo);
        content.addView(rlAppLogo);


        // The view tree must be installed before the findViewById and showAppHeader calls below.
        root.addView(content);
        setContentView(root);
        TransactionModel transaction = transactionSendResult.sendModel;
        ResponseStatus responseStatus = transactionSendResult.status;
        // Three outcomes: a null status, a non-200 status, or status 200 with a null model each
        // end the activity; only status 200 with a model goes on to the field checks.
        if (responseStatus != null) {
            if (responseStatus.status == 200 && transaction != null) {
                // The title, terminal id, amount and URL must all be present; any null ends the
                // activity before any icon is wired up.
                if (transaction.getTerminalTitle() == null || transaction.getTerminalId() == null || transaction.amount == null || transaction.getTransactionUrl() == null) {
                    Log.e("paymentSdk", "not valid  transactionSendModel");
                    finishWithError("not valid  transactionSendModel", CoreHillaErrorType.NullObjects);
                    return;
                }

                // Found by id instead of through a local variable, since this icon's view was
                // created under the name imgPersonal.
                ImageView imgDirectDebit = findViewById(R.id.imgPersonalAccount);
                terminalName = transaction.getTerminalTitle();
                terminalNumber = transaction.getTerminalId();
                transactionId = transaction.transactionId;


                showAppHeader();

                // The displayed amount comes from the server's amount string, not from the Intent.
                // For example, "150000" gives 15000 after the division by 10, and "12345" gives
                // 1234 because the division is integer.
                long value = 0;
                try {
                    // If parsing throws, the division below is skipped and value stays 0, so "0"
                    // is formatted and shown.
                    if (transaction.amount != null) value = Long.valueOf(transaction.amount);
                    // toman
                    value /= 10;
                } catch (NumberFormatException e) {
                }
                txtAmount.setText(LorneLixUtils.formatAmount(String.valueOf(value)));

                // Every enabled option overwrites openItem, so it ends up naming the last one
                // enabled in the order MPL, IPG, wallet, direct debit. countVisible counts how
                // many are enabled.
                String openItem = "";
                int countVisible = 0;
                // An enabled option gets the shared click listener; a disabled one is hidden with
                // GONE, which also frees its width share.
                if (transaction.isMpl()) {
                    openItem = "selectInnerPayment";
                    countVisible++;
                    imgInAppPay.setOnClickListener(this);
                } else {
                    imgInAppPay.setVisibility(View.GONE);
                }
                if (transaction.isIpg()) {
                    openItem = "selectBankPortal";
                    countVisible++;
                    bankPortalUrl = transaction.getTransactionUrl();
                    imgBankPortal.setOnClickListener(this);
                } else {
                    imgBankPortal.setVisibility(View.GONE);
                }
                if (transaction.isWallet()) {
                    countVisible++;
                    openItem = "selectWallet";
                    imgWallet.setOnClickListener(this);
                } else {
                    imgWallet.setVisibility(View.GONE);
                }

                if (transaction.isDirectDebit()) {
                    countVisible++;
                    openItem = "selectDirectdebit";
                    imgDirectDebit.setOnClickListener(this);
                } else {
                    imgDirectDebit.setVisibility(View.GONE);
                }

                // no option enabled: only the bank portal icon is shown
                if (!transaction.isIpg() && !transaction.isMpl() && !transaction.isWallet() && !transaction.isDirectDebit()) {
                    // This path raises countVisible to 1 but leaves openItem as "", so the
                    // automatic opening below matches no case.
                    imgBankPortal.setVisibility(View.VISIBLE);
                    bankPortalUrl = transaction.getTransactionUrl();
                    imgBankPortal.setOnClickListener(this);
                    countVisible++;
                }


                // Opens the only option without waiting for a tap, but only when exactly one
                // option is enabled and HILLA_PAY_FIRST_LEVEL is stored as false. A missing
                // preference counts as true, which keeps the selection screen.
                if (countVisible == 1 && (!getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getBoolean("HILLA_PAY_FIRST_LEVEL", true))) {
                    switch (openItem) {
                        case "selectBankPortal":
                            openBankPortal();
                            break;
                        case "selectWallet":
                            selectWallet();
                            break;
                        case "selectInnerPayment":
                            selectInnerPayment();
                            break;
                        case "selectDirectdebit":
                            openDirectDebit();
                            break;

                    }
                }
            } else {
                // The log uses the server message when there is one, but the error text passed on
                // always has the form "status code is" followed by the code, for example "status
                // code is404".
                if (responseStatus.status != 200) {
                    if (responseStatus.message != null)
                        Log.e("paymentSdk", responseStatus.message);
                    else
                        Log.e("paymentSdk", "status code is" + responseStatus.status);
                    finishWithError("status code is" + responseStatus.status, CoreHillaErrorType.NullObjects);
                } else if (transaction == null) {
                    Log.e("paymentSdk", "status is null");
                    finishWithError("status is null", CoreHillaErrorType.NullObjects);
                }
            }
        } else {
            Log.e("paymentSdk", "status is null");
            finishWithError("status is null", CoreHillaErrorType.NullObjects);
        }


        // Runs on the error paths too, after finishWithError has already asked the activity to
        // finish.
        applyCustomization();
    }

    /**
     * Starts an async POST and returns before the server answers; the callback later calls
     * onSendResponse or onSendError. It is reached from onCreate when the phone is not asked for,
     * and from the phone button tap.
     */
    public final void sendTransaction(String apiKey, long amount, String phoneNumber, long orderId, String description, String additionalData, String uid, String sku) {
        try {


            String androidId;
            // The device's Settings.Secure.ANDROID_ID value is sent as the cid query parameter.
            androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The package name, version name and SDK version put into the request body are read
            // from this client.
            ApiClient apiClient = new ApiClient(apiKey, getApplicationContext());
            ResponseCallback<TransactionSendResult> responseCallback = new ResponseCallback<TransactionSendResult>() {
                // Transport failure: the same message is passed as both the code and the text, so
                // getErrorType is given the message itself to map.
                @Override
                public void onFailure(Throwable t, String message) {
                    Log.e("paymentSdk", message);
                    onSendError(SelectionActivity.this, message, message);
                }

                @Override
                public void onResponse(ApiResponse<TransactionSendResult> apiResponse) {
                    // Success requires all three of a response, code 200 and a body. Otherwise the
                    // code "Response" is mapped to an error type, and the text is the server
                    // message, or the status code as a string (for example "500"), or "" when the
                    // response itself is null.
                    if (apiResponse != null && apiResponse.code == 200 && apiResponse.body != null)
                        onSendResponse(SelectionActivity.this, apiResponse.body);
                    else
                        onSendError(SelectionActivity.this, "Response", apiResponse != null ? apiResponse.message != null ? apiResponse.message : "" + apiResponse.code : "");
                }
            };

            // Order id, amount, phone, description, additional data and sku travel in the POST
            // body, while format, cid and uid go as separate parameters.
            PaymentRequest paymentRequest = new PaymentRequest(amount, phoneNumber, description, orderId, apiClient.packageName, additionalData, apiClient.versionName, apiClient.sdkVersion, sku);
            List<MutableStringPair> params = new ArrayList<MutableStringPair>();
            params.add(new MutableStringPair("format", "json"));

            params.add(new MutableStringPair("cid", androidId));
            params.add(new MutableStringPair("uid", uid));


            // The generic class argument lets the client turn the reply body into a
            // TransactionSendResult.
            apiClient.host.requestAsync("/sdk/v4/send", TransactionSendResult.class, paymentRequest, params, "POST", responseCallback);
        } catch (Throwable e) {
            // Anything thrown while the request is being set up is rethrown unchanged as an
            // unchecked throwable; the outer throw is never reached and only satisfies the
            // compiler.
            throw sneakyThrow(e);
        }
    }


    /**
     * Static bridge used by the anonymous callback; it passes the activity in explicitly and goes
     * straight to building the selection screen.
     */
    public static void onSendResponse(SelectionActivity activity, final TransactionSendResult apiResponse) {
        activity.showPaymentOptions(apiResponse);
    }

    /**
     * The code argument is mapped to an error type by LorneLixUtils.getErrorType, and message becomes
     * the text.
     */
    public static void onSendError(SelectionActivity activity, String code, String message) {
        activity.finishWithMessage(code, message);
    }

    /**
     * Builds the error Intent and routes it through onActivityResult, which sets it as the result
     * and finishes. errorType is an int constant from CoreHillaErrorType.
     */
    public final void finishWithError(String message, int errorType) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FAILED", true);
        // The caller's text is kept only for CanceledByUser and NullObjects. For any other type
        // the text is replaced by LorneLixUtils.getErrorMessage(errorType), so a message passed in
        // through finishWithMessage can be dropped.
        returnIntent.putExtra("ERROR_MESSAGE", errorType == CoreHillaErrorType.CanceledByUser || errorType == CoreHillaErrorType.NullObjects ? message : LorneLixUtils.getErrorMessage(errorType));
        returnIntent.putExtra("ERROR_TYPE", errorType);
        // Request code 0 is never compared; the call only reuses onActivityResult's
        // setResult-and-finish steps.
        onActivityResult(0, RESULT_OK, returnIntent);
    }

    /**
     * The first string picks the error type, and the second is the text shown.
     */
    public final void finishWithMessage(String code, String message) {
        // Both strings are used: the code selects the type, and the message is kept only if that
        // type is CanceledByUser or NullObjects.
        finishWithError(message, LorneLixUtils.getErrorType(code));

    }

    /**
     * Fills the header views of whichever screen is currently installed; both screens create
     * txtAppName and imgAppLogo with the same ids, so this works for either.
     */
    public final void showAppHeader() {

        TextView txtAppName = findViewById(R.id.txtAppName);

        // The name text gets the host app's name as returned by LorneLixUtils.getAppName.
        txtAppName.setText(LorneLixUtils.getAppName(this));

        ImageView imgAppLogo = findViewById(R.id.imgAppLogo);

        // Swaps the certificate placeholder for this package's launcher icon; if the lookup throws
        // NameNotFoundException, the stack trace is printed and the placeholder stays.
        try {
            imgAppLogo.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * bankPortalUrl is set only when the server enabled IPG or no option at all. Terminal extras
     * are added only when they are non-null.
     */
    public final void openBankPortal() {
        // The web activity's result comes back to onActivityResult, which forwards it and finishes
        // this activity.
        Intent intent = new Intent(this, LorneLixWebActivity.class);

        intent.putExtra("URL_ADDRESS", bankPortalUrl);
        if (terminalName != null) intent.putExtra("TERMINAL_NAME", terminalName);
        if (terminalNumber != null) intent.putExtra("TERMINAL_NUMBER", terminalNumber);

        // The request code comes from CoreLorneLixSdk; onActivityResult forwards every result
        // whatever its request code.
        startActivityForResult(intent, CoreLorneLixSdk.LORNELIX_REQUEST_PAYMENT_CODE);
    }

    /**
     * Sends the server's transaction id together with the Intent's uid, phone and amount to the
     * direct-debit screen; its result is forwarded by onActivityResult.
     */
    public final void openDirectDebit() {
        Intent intent = new Intent(this, DirectdebitActivity.class);

        intent.putExtra("TRANSACTION_ID", transactionId);
        intent.putExtra("UID", uid);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        // The amount goes as a string; for example, an amount of 150000 is sent as "150000",
        // without the division used for display.
        intent.putExtra("AMOUNT", String.valueOf(amount));

        if (terminalName != null) intent.putExtra("TERMINAL_NAME", terminalName);
        if (terminalNumber != null) intent.putExtra("TERMINAL_NUMBER", terminalNumber);

        startActivityForResult(intent, CoreLorneLixSdk.LORNELIX_REQUEST_PAYMENT_CODE);
    }

    /**
     * Shows only a short toast; the activity stays open and no result is set.
     */
    public final void selectInnerPayment() {
        Toast.makeText(this, "selectInnerPayment ", Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows only a short toast; the activity stays open and no result is set.
     */
    public final void selectWallet() {
        Toast.makeText(this, "selectWallet ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Back press is reported as a CanceledByUser failure whose message text is kept as given,
     * because finishWithError keeps the caller's text for this type.
     */
    @Override
    public void onBackPressed() {
        finishWithError("Canceled by user", CoreHillaErrorType.CanceledByUser);
        super.onBackPressed();
    }


    /**
     * Each payment icon only gets this listener when the server enables its option, so taps here
     * come from enabled options or the phone button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgInAppPay) {
            selectInnerPayment();
        } else if (view.getId() == R.id.imgBankPortal) {
            openBankPortal();
        } else if (view.getId() == R.id.imgWallet) {
            selectWallet();

        } else if (view.getId() == R.id.imgPersonalAccount) {
            openDirectDebit();

        } else if (view.getId() == R.id.rlPhoneBtn) {
            // Only the phone screen has the edit field, so the saved number is updated only in
            // that mode.
            if (this.phoneFromUser) {

                if (findViewById(R.id.edtPhone) != null) {
                    EditText edtPhone = findViewById(R.id.edtPhone);
                    // The typed text is used as-is, including an empty string, and is also saved
                    // so the next launch in phone mode prefills it.
                    if (edtPhone.getText() != null) {
                        phoneNumber = edtPhone.getText().toString();
                        SharedPreferences.Editor editor = getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit();
                        // apply() writes in the background, so the request below does not wait for
                        // the preference to be stored.
                        editor.putString("PHONE_NUMBER", edtPhone.getText().toString()).apply();
                    }
                }

            }

            // Replacing the content view with a progress layout removes the button, so it cannot
            // be tapped again while the request is in flight.
            setContentView(new ProgressLayout().createView(SelectionActivity.this));
            // Sends using the number just typed; the other arguments are the values saved in
            // onCreate.
            sendTransaction(apiKey, amount, phoneNumber, orderId, description, additionalData, uid, sku);


        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it adds no runtime check; the original
        // throwable, checked or not, leaves the method unchanged, and callers need not declare it.
        throw (T) thrown;
    }
}
