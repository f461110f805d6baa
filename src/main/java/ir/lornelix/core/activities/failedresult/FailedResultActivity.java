/*
 * Builds a failed-payment result screen entirely in code, with no XML layout: a failure icon, a
 * header, a bordered card of label and value rows for terminal name, terminal number, amount,
 * transaction number and bank reference, and a back button. onCreate assembles the view tree
 * bottom-up, attaches it with setContentView, then looks the value views up by resource id and
 * fills them from string extras of the launching intent. The back button and the system back key
 * follow the same path: each sets RESULT_OK and finishes. The caller therefore cannot tell from
 * the result code which of the two closed the screen.
 */
package ir.lornelix.core.activities.failedresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.payment.ui.BasePaymentActivity;
import app.network.service.util.LorneLixUtils;
import app.util.DimensionUtils;

import ir.lornelix.core.R;

/**
 * Acts as its own click listener, so onClick must filter by view id; the only view registered here
 * is the back-button container.
 */
public class FailedResultActivity extends BasePaymentActivity implements View.OnClickListener {

    /**
     * Builds the whole hierarchy before setContentView, and only then reads the intent extras. The
     * findViewById calls further down return null if they are moved above setContentView, because
     * the views are not yet part of the window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rootLayout = LorneLixUtils.createRootLayout(this);
        // getDimension returns a float pixel value, and Math.round on a float yields an int for
        // the layout height. For example, 300.6f becomes 301.
        LinearLayout contentLayout = LorneLixUtils.createLinearContentLayout(this, Math.round(this.getResources().getDimension(R.dimen.height_activity_failed_result)));
        RelativeLayout parentRelativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams parentLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top spacing above the icon. The icon's container spans the full width, so
        // CENTER_IN_PARENT on the icon centres it horizontally.
        parentLayoutParam.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        parentRelativeLayout.setLayoutParams(parentLayoutParam);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_failed);
        // The icon gets a fixed size from the w_48 and h_48 dimensions rather than wrapping the
        // drawable, so any drawable is scaled into that box.
        RelativeLayout.LayoutParams cancelIconParam = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_48), DimensionUtils.getPixelSize(this, R.dimen.h_48));
        cancelIconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(cancelIconParam);
        parentRelativeLayout.addView(imageView);
        contentLayout.addView(parentRelativeLayout);

        TextView txtHeader = new TextView(this);
        // Given an id like the other named views, although this one is not looked up later in
        // onCreate.
        txtHeader.setId(R.id.txtFailedHeader);
        txtHeader.setTextColor(LorneLixUtils.getColor(this, R.color.failed));
        txtHeader.setText(R.string.failed);
        // createTextParams receives the computed text size and returns LinearLayout params.
        // Gravity CENTER on those params centres the header horizontally within the vertical
        // content layout.
        LinearLayout.LayoutParams headerParam = DimensionUtils.createTextParams(txtHeader, LorneLixUtils.getTextSize(this, R.dimen.t_15), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParam.gravity = Gravity.CENTER;
        headerParam.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        txtHeader.setLayoutParams(headerParam);
        contentLayout.addView(txtHeader);

        // The card that groups the detail rows. Its background comes from the main_top colour, and
        // it is inset from the screen sides by m_24.
        RelativeLayout rlTop = new RelativeLayout(this);
        rlTop.setId(R.id.rlTop);
        rlTop.setBackgroundResource(R.color.main_top);
        LinearLayout.LayoutParams rlTopParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTopParam.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        rlTopParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        rlTopParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        rlTop.setLayoutParams(rlTopParam);

        // A vertical column inside the card that alternates detail rows and divider lines, in this
        // order: terminal name, line, terminal number, line, amount, line, transaction, line, bank
        // reference.
        LinearLayout llTopContent = new LinearLayout(this);
        llTopContent.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llTopContent.setLayoutParams(contentParam);

        RelativeLayout rlTerminal = new RelativeLayout(this);
        LinearLayout.LayoutParams rlTerminalParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first row gets a top margin (m_24), giving padding between the card's top edge
        // and its content; the last row mirrors this with a bottom margin.
        rlTerminalParam.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        rlTerminalParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTerminalParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTerminal.setLayoutParams(rlTerminalParam);

        TextView txtTerminal = new TextView(this);
        txtTerminal.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtTerminal.setId(R.id.txtTerminalLabel);
        txtTerminal.setText(R.string.terminal_name);
        // Each row is a RelativeLayout holding two texts. The label is pinned with
        // ALIGN_PARENT_RIGHT and the value with ALIGN_PARENT_LEFT, so the pair spreads across the
        // row width.
        DimensionUtils.setupTextAligned(txtTerminal, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTerminal.addView(txtTerminal);

        TextView txtTerminalName = new TextView(this);
        txtTerminalName.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        // This id is what onCreate later uses to find the view and set the terminal name, so it
        // must stay unique within the hierarchy.
        txtTerminalName.setId(R.id.txtTerminalName);
        DimensionUtils.setupTextAligned(txtTerminalName, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTerminal.addView(txtTerminalName);

        llTopContent.addView(rlTerminal);

        View viewLine1 = new View(this);
        viewLine1.setId(R.id.viewLine1);
        viewLine1.setBackgroundResource(R.color.line_success);
        // Divider one h_1 unit tall across the full card width, with equal m_8 spacing above and
        // below.
        LinearLayout.LayoutParams line1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line1Param.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line1Param.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine1.setLayoutParams(line1Param);
        llTopContent.addView(viewLine1);

        RelativeLayout rlTNum = new RelativeLayout(this);
        LinearLayout.LayoutParams rlTNumParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTNumParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTNumParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTNumParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlTNumParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlTNum.setLayoutParams(rlTNumParam);

        TextView txtTNum = new TextView(this);
        txtTNum.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtTNum.setId(R.id.txtTerminalNumberLabel);
        txtTNum.setText(R.string.terminal_number);
        DimensionUtils.setupTextAligned(txtTNum, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTNum.addView(txtTNum);

        TextView txtTNumText = new TextView(this);
        txtTNumText.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        // Looked up by this id later to show the terminal number extra.
        txtTNumText.setId(R.id.txtTerminalNumber);
        DimensionUtils.setupTextAligned(txtTNumText, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTNum.addView(txtTNumText);

        llTopContent.addView(rlTNum);

        View viewLine2 = new View(this);
        viewLine2.setId(R.id.viewLine2);
        viewLine2.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line2Param.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line2Param.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine2.setLayoutParams(line2Param);
        llTopContent.addView(viewLine2);

        RelativeLayout rlPrice = new RelativeLayout(this);
        LinearLayout.LayoutParams rlPriceParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlPriceParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlPriceParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlPrice.setLayoutParams(rlPriceParam);

        TextView txtPrice = new TextView(this);
        txtPrice.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtPrice.setId(R.id.txtPriceLabel);
        txtPrice.setText(R.string.price);
        DimensionUtils.setupTextAligned(txtPrice, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlPrice.addView(txtPrice);

        // Horizontal group holding the currency label and the amount together. It has no alignment
        // rule, so within the RelativeLayout row it takes the default position rather than an
        // explicit edge, unlike the value texts of the other rows.
        LinearLayout priceLayout = new LinearLayout(this);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams priceLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceLayout.setLayoutParams(priceLayoutParam);

        TextView txtPricePostfix = new TextView(this);
        txtPricePostfix.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtPricePostfix.setGravity(Gravity.CENTER);
        txtPricePostfix.setId(R.id.txtPricePostfix);
        txtPricePostfix.setText(R.string.rial);
        // The currency label is added to the group before the amount view. Its right margin of m_4
        // is the only spacing between the two.
        LinearLayout.LayoutParams textPricePostFixViewParam = DimensionUtils.createTextParams(txtPricePostfix, LorneLixUtils.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textPricePostFixViewParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_4);
        txtPricePostfix.setLayoutParams(textPricePostFixViewParam);
        priceLayout.addView(txtPricePostfix);

        TextView txtPriceText = new TextView(this);
        txtPriceText.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtPriceText.setGravity(Gravity.CENTER);
        // Target of the formatted AMOUNT extra set later in onCreate.
        txtPriceText.setId(R.id.txtPrice);
        // Uses setupText without an alignment rule, since this view lives in a LinearLayout,
        // not directly in the RelativeLayout row.
        DimensionUtils.setupText(txtPriceText, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceLayout.addView(txtPriceText);
        rlPrice.addView(priceLayout);
        llTopContent.addView(rlPrice);

        View viewLine3 = new View(this);
        viewLine3.setId(R.id.viewLine3);
        viewLine3.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line3Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line3Param.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line3Param.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine3.setLayoutParams(line3Param);
        llTopContent.addView(viewLine3);

        RelativeLayout rlTransaction = new RelativeLayout(this);
        LinearLayout.LayoutParams rlTransactionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTransactionParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTransactionParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTransactionParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlTransactionParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlTransaction.setLayoutParams(rlTransactionParam);

        TextView txtTransaction = new TextView(this);
        txtTransaction.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtTransaction.setId(R.id.txtTransactionLabel);
        txtTransaction.setText(R.string.transaction);
        DimensionUtils.setupTextAligned(txtTransaction, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTransaction.addView(txtTransaction);

        TextView txtTransactionNumberText = new TextView(this);
        txtTransactionNumberText.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        // Receives the TRANSACTION_NUMBER extra later in onCreate.
        txtTransactionNumberText.setId(R.id.txtTransaction);
        DimensionUtils.setupTextAligned(txtTransactionNumberText, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTransaction.addView(txtTransactionNumberText);
        llTopContent.addView(rlTransaction);

        View viewLine4 = new View(this);
        viewLine4.setId(R.id.viewLine4);
        viewLine4.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line4Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line4Param.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line4Param.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine4.setLayoutParams(line4Param);
        llTopContent.addView(viewLine4);

        RelativeLayout rlBankPortNumber = new RelativeLayout(this);
        LinearLayout.LayoutParams rlBankPortNumberParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last row carries the m_24 bottom margin that closes the card, balancing the top
        // margin on the first row.
        rlBankPortNumberParam.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        rlBankPortNumberParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlBankPortNumberParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlBankPortNumber.setLayoutParams(rlBankPortNumberParam);

        TextView txtBankPortNumber = new TextView(this);
        txtBankPortNumber.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtBankPortNumber.setId(R.id.txtBankPortNumberLabel);
        txtBankPortNumber.setText(R.string.bank_port_number);
        DimensionUtils.setupTextAligned(txtBankPortNumber, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlBankPortNumber.addView(txtBankPortNumber);

        TextView txtBankPortText = new TextView(this);
        txtBankPortText.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        // Filled from the BANK_REFERENCE_NUMBER extra, even though the row and id are named for a
        // bank port number.
        txtBankPortText.setId(R.id.txtBankPortNumber);
        DimensionUtils.setupTextAligned(txtBankPortText, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlBankPortNumber.addView(txtBankPortText);

        llTopContent.addView(rlBankPortNumber);

        rlTop.addView(llTopContent);

        // The card is added to the content layout only after all its rows are built. It ends up
        // below the icon and the header.
        contentLayout.addView(rlTop);

        RelativeLayout rlBtnFailed = new RelativeLayout(this);
        // This id ties three places together: the findViewById lookup, the click listener
        // registration and the check in onClick. Changing it in one place breaks the back button.
        rlBtnFailed.setId(R.id.rlBackBtn);
        LinearLayout.LayoutParams rlBtnFailedParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlBtnFailedParam.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_18);
        rlBtnFailedParam.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_18);
        rlBtnFailedParam.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        rlBtnFailed.setLayoutParams(rlBtnFailedParam);

        ImageView btnFailed = new ImageView(this);
        btnFailed.setId(R.id.imgBtnFailed);
        btnFailed.setScaleType(ImageView.ScaleType.FIT_XY);
        btnFailed.setImageResource(R.drawable.bg_failed);
        // The declared h_0 height does not decide the final size. With ALIGN_TOP and ALIGN_BOTTOM
        // both set, RelativeLayout sizes the view to the span between those edges, and with
        // ALIGN_LEFT and ALIGN_RIGHT it does the same horizontally. The image therefore covers
        // exactly the llBtnFailed area, and FIT_XY stretches the drawable to fill it as a button
        // background.
        RelativeLayout.LayoutParams btnLParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_0));
        // The rules refer to llBtnFailed by id even though that view is added later.
        // RelativeLayout resolves sibling ids at layout time, so only the id matters, and adding
        // the image first keeps it drawn beneath the text.
        btnLParam.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnFailed);
        btnLParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnFailed);
        btnLParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnFailed);
        btnLParam.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnFailed);
        btnFailed.setLayoutParams(btnLParam);
        rlBtnFailed.addView(btnFailed);

        LinearLayout llBtnFailed = new LinearLayout(this);
        llBtnFailed.setId(R.id.llBtnFailed);
        // Gravity CENTER on the full-width container centres the button label. CENTER_IN_PARENT on
        // the container itself centres it vertically within the button area.
        llBtnFailed.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams llBtnFailedParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llBtnFailedParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        llBtnFailed.setLayoutParams(llBtnFailedParam);

        TextView txtBtnFailed = new TextView(this);
        txtBtnFailed.setId(R.id.txtBtnFailed);
        // Equal p_4 padding on all four sides sets the button's height, because the background
        // image takes its height from this container.
        txtBtnFailed.setPadding(
                DimensionUtils.getPixelSize(this, R.dimen.p_4),
                DimensionUtils.getPixelSize(this, R.dimen.p_4),
                DimensionUtils.getPixelSize(this, R.dimen.p_4),
                DimensionUtils.getPixelSize(this, R.dimen.p_4));
        // setTextSize with a single float argument interprets the value as scaled pixels.
        txtBtnFailed.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
        txtBtnFailed.setTextColor(LorneLixUtils.getColor(this, R.color.button_font));
        txtBtnFailed.setText(R.string.back);
        LinearLayout.LayoutParams txtBtnFailedParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        txtBtnFailed.setLayoutParams(txtBtnFailedParam);
        llBtnFailed.addView(txtBtnFailed);
        rlBtnFailed.addView(llBtnFailed);
        contentLayout.addView(rlBtnFailed);

        rootLayout.addView(contentLayout);
        setContentView(rootLayout);

        // Looking up by id returns the first match in the hierarchy, which is why each value view
        // carries its own distinct id.
        TextView txtTerminalNameValue = findViewById(R.id.txtTerminalName);
        TextView txtTerminalNumber = findViewById(R.id.txtTerminalNumber);
        TextView txtPriceValue = findViewById(R.id.txtPrice);
        TextView txtTransactionValue = findViewById(R.id.txtTransaction);
        TextView txtBankPortNumberValue = findViewById(R.id.txtBankPortNumber);
        RelativeLayout rlCancel = findViewById(R.id.rlBackBtn);

        // A value is set only when the extra exists and is non-empty. TextUtils.isEmpty is true
        // for null and for an empty string. An extra stored under the key with a non-String type
        // also yields null from getStringExtra, so in every such case the row shows only its
        // label. Each extra is read again per call instead of being held in a local variable.
        if (getIntent().hasExtra("TERMINAL_NAME") && !TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NAME")))
            txtTerminalNameValue.setText(getIntent().getStringExtra("TERMINAL_NAME"));
        if (getIntent().hasExtra("TERMINAL_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NUMBER")))
            txtTerminalNumber.setText(getIntent().getStringExtra("TERMINAL_NUMBER"));
        // The amount is passed through LorneLixUtils.formatAmount before display, unlike the other
        // extras which are shown as received; the currency label sits in its own view beside it,
        // so the formatted text should not carry a unit.
        if (getIntent().hasExtra("AMOUNT") && !TextUtils.isEmpty(getIntent().getStringExtra("AMOUNT")))
            txtPriceValue.setText(LorneLixUtils.formatAmount(getIntent().getStringExtra("AMOUNT")));
        // Shown as received with no formatting, like the terminal extras.
        if (getIntent().hasExtra("TRANSACTION_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("TRANSACTION_NUMBER")))
            txtTransactionValue.setText(getIntent().getStringExtra("TRANSACTION_NUMBER"));
        // The BANK_REFERENCE_NUMBER key feeds the row labelled with bank_port_number.
        if (getIntent().hasExtra("BANK_REFERENCE_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("BANK_REFERENCE_NUMBER")))
            txtBankPortNumberValue.setText(getIntent().getStringExtra("BANK_REFERENCE_NUMBER"));

        // The listener is attached to the whole button container, not the inner text. Tapping
        // anywhere on the button area therefore reaches onClick with the container as the view.
        rlCancel.setOnClickListener(this);

        // Runs last, after the tree is attached and the values are filled. Anything it finds by id
        // already exists and already holds the intent data.
        applyCustomization();
    }

    /**
     * Replaces the default back handling without calling super. The caller therefore gets
     * RESULT_OK, where plain finishing on back would leave the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        // setResult must come before finish for the code to reach the calling activity.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Mirrors onBackPressed so both exit paths return the same result. Clicks from any other view
     * id are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlBackBtn) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
