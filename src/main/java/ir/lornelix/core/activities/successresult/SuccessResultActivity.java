/*
 * Builds a payment success screen entirely in code, then fills it from the launching Intent.
 * onCreate assembles a content column inside a root layout: a success icon and header, a block of
 * six label/value rows (terminal name, terminal number, card, price, transaction, bank port
 * number) separated by divider lines, and a back button. Once setContentView attaches the tree,
 * the value views are found by id and given the Intent's string extras, and any extra that is
 * missing or empty is skipped. The back button and the system back action both end the screen with
 * RESULT_OK, so the caller gets the same result code either way.
 */
package ir.lornelix.core.activities.successresult;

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
 * The activity is its own click listener: the back-button row registers it, and onClick decides
 * what to do from the clicked view's id.
 */
public class SuccessResultActivity extends BasePaymentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called; calling it first lets the base payment
        // activity finish its setup before any view here is created.
        super.onCreate(savedInstanceState);
        RelativeLayout rlRoot = LorneLixUtils.createRootLayout(this);
        // getDimension returns the column height as a float pixel value, and Math.round turns it
        // into whole pixels for the layout. For example, 360.6 becomes 361 and 360.4 becomes 360.
        LinearLayout llLayout = LorneLixUtils.createLinearContentLayout(this,Math.round(this.getResources().getDimension(R.dimen.height_activity_success_result)));


        // The icon sits in its own full-width RelativeLayout so that CENTER_IN_PARENT can center
        // the fixed 48-unit image across the column's width.
        RelativeLayout rlImgSuccess = new RelativeLayout(this);
        LinearLayout.LayoutParams rlImgSuccessParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlImgSuccessParams.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        rlImgSuccess.setLayoutParams(rlImgSuccessParams);

        ImageView imgSuccess = new ImageView(this);
        imgSuccess.setImageResource(R.drawable.ic_success);
        RelativeLayout.LayoutParams imgSuccessParams = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_48), DimensionUtils.getPixelSize(this, R.dimen.h_48));
        imgSuccessParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgSuccess.setLayoutParams(imgSuccessParams);
        rlImgSuccess.addView(imgSuccess);
        llLayout.addView(rlImgSuccess);

        TextView txtSuccessHeader = new TextView(this);
        // Views get resource ids so findViewById can locate them after setContentView. Only some
        // ids are used for that: the value views, the card icon and the back row.
        txtSuccessHeader.setId(R.id.txtSuccessHeader);
        txtSuccessHeader.setTextColor(LorneLixUtils.getColor(this,R.color.success));
        txtSuccessHeader.setText(R.string.success);
        LinearLayout.LayoutParams headerParams = DimensionUtils.createTextParams(txtSuccessHeader, LorneLixUtils.getTextSize(this, R.dimen.t_15), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gravity CENTER on the child's params centers the header within the vertical column
        // instead of leaving it at one edge.
        headerParams.gravity = Gravity.CENTER;
        headerParams.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        txtSuccessHeader.setLayoutParams(headerParams);
        llLayout.addView(txtSuccessHeader);

        // rlTop groups every label/value row into one block. Its 24-unit side margins inset the
        // block from the column edges, and its background color sets it apart from the surrounding
        // screen.
        RelativeLayout rlTop = new RelativeLayout(this);
        rlTop.setId(R.id.rlTop);
        rlTop.setBackgroundResource(R.color.main_top);
        LinearLayout.LayoutParams rlTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTopParams.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        rlTopParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        rlTopParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        rlTop.setLayoutParams(rlTopParams);

        // llHeader stacks the rows from top to bottom. Each row is a full-width RelativeLayout
        // with 16-unit side margins, and a divider follows every row except the last.
        LinearLayout llHeader = new LinearLayout(this);
        llHeader.setOrientation(LinearLayout.VERTICAL);
        llHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout rlTerminalName = new RelativeLayout(this);
        LinearLayout.LayoutParams terminalNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only this first row has a 24-unit top margin, and only the last row (bank port) has a
        // 24-unit bottom margin. Together they give the block space at its top and bottom edges.
        terminalNameParams.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        terminalNameParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        terminalNameParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlTerminalName.setLayoutParams(terminalNameParams);
        TextView txtTerminal= new TextView(this);
        txtTerminal.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtTerminal.setId(R.id.txtTerminalLabel);
        txtTerminal.setText(R.string.terminal_name);
        // Labels are aligned to the parent's right and the value views below to its left, so
        // each label and its value sit at opposite edges of the row.
        DimensionUtils.setupTextAligned(txtTerminal, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTerminalName.addView(txtTerminal);

        // This value view starts with no text. It stays empty unless the TERMINAL_NAME extra is
        // present and non-empty when onCreate ends.
        TextView txtTerminalName = new TextView(this);
        txtTerminalName.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtTerminalName.setId(R.id.txtTerminalName);
        DimensionUtils.setupTextAligned(txtTerminalName, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTerminalName.addView(txtTerminalName);
        llHeader.addView(rlTerminalName);

        // Divider: full width, h_1 high, with 8-unit spacing above and below. The same pattern
        // repeats between rows, so the six rows have five dividers in total.
        View viewLine1 = new View(this);
        viewLine1.setId(R.id.viewLine1);
        viewLine1.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line1Params.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line1Params.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine1.setLayoutParams(line1Params);
        llHeader.addView(viewLine1);


        RelativeLayout rlTerminalNumber = new RelativeLayout(this);

        LinearLayout.LayoutParams terminalNumberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        terminalNumberParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        terminalNumberParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        terminalNumberParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        terminalNumberParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlTerminalNumber.setLayoutParams(terminalNumberParams);

        TextView txtTerminalNumber= new TextView(this);
        txtTerminalNumber.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        // The names cross over here. The label variable txtTerminalNumber carries the id
        // txtTerminalNumberLabel, while the value view below carries the id txtTerminalNumber,
        // which is the id the lookup at the end of onCreate uses.
        txtTerminalNumber.setId(R.id.txtTerminalNumberLabel);
        txtTerminalNumber.setText(R.string.terminal_number);
        DimensionUtils.setupTextAligned(txtTerminalNumber, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTerminalNumber.addView(txtTerminalNumber);

        TextView txtTerminalNumberValue= new TextView(this);
        txtTerminalNumberValue.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtTerminalNumberValue.setId(R.id.txtTerminalNumber);
        DimensionUtils.setupTextAligned(txtTerminalNumberValue, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTerminalNumber.addView(txtTerminalNumberValue);
        llHeader.addView(rlTerminalNumber);


        View viewLine2 = new View(this);
        viewLine2.setId(R.id.viewLine2);
        viewLine2.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line2Params.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line2Params.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine2.setLayoutParams(line2Params);
        llHeader.addView(viewLine2);


        RelativeLayout rlCard = new RelativeLayout(this);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        cardParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlCard.setLayoutParams(cardParams);

        TextView txtCard= new TextView(this);
        txtCard.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtCard.setId(R.id.txtCardLabel);
        txtCard.setText(R.string.card);
        txtCard.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_14));
        // The card label builds its params by hand rather than through setupTextAligned, so it can
        // add CENTER_VERTICAL. The value side of this row is an icon plus text, and centering
        // keeps the label level with it.
        RelativeLayout.LayoutParams cardLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cardLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtCard.setLayoutParams(cardLabelParams);
        rlCard.addView(txtCard);

        // The card value is a horizontal pair of a bank icon and the card number. It is centered
        // vertically and pinned to the parent's left edge, matching the other value views.
        LinearLayout llCardValue = new LinearLayout(this);
        llCardValue.setGravity(Gravity.CENTER);
        llCardValue.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams cardValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cardValueParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llCardValue.setLayoutParams(cardValueParams);

        ImageView imgCard= new ImageView(this);
        imgCard.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is visible by default. The bank-image check at the end of onCreate switches it
        // to GONE when no matching drawable is found. A GONE child takes no space in a
        // LinearLayout, so its 24-unit box and 4-unit margin drop out and the card number moves to
        // the row's edge.
        imgCard.setVisibility(View.VISIBLE);
        imgCard.setId(R.id.imgCard);
        LinearLayout.LayoutParams imgCardParams = new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(this, R.dimen.w_24), DimensionUtils.getPixelSize(this, R.dimen.h_24));
        imgCardParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_4);
        imgCard.setLayoutParams(imgCardParams);
        llCardValue.addView(imgCard);

        TextView txtCardValue= new TextView(this);
        txtCardValue.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtCardValue.setGravity(Gravity.CENTER);
        txtCardValue.setId(R.id.txtCard);
        // Looked up by the id txtCard and given the CARD_NUMBER extra as it arrives, with no
        // formatting.
        DimensionUtils.setupText(txtCardValue, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llCardValue.addView(txtCardValue);

        rlCard.addView(llCardValue);
        llHeader.addView(rlCard);

        View viewLine3 = new View(this);
        viewLine3.setId(R.id.viewLine3);
        viewLine3.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line3Params.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line3Params.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine3.setLayoutParams(line3Params);
        llHeader.addView(viewLine3);


        RelativeLayout rlPrice = new RelativeLayout(this);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        priceParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlPrice.setLayoutParams(priceParams);

        TextView txtPriceLabel= new TextView(this);
        txtPriceLabel.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtPriceLabel.setId(R.id.txtPriceLabel);
        txtPriceLabel.setText(R.string.price);
        DimensionUtils.setupTextAligned(txtPriceLabel, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlPrice.addView(txtPriceLabel);

        LinearLayout llPriceValue = new LinearLayout(this);
        llPriceValue.setOrientation(LinearLayout.HORIZONTAL);
        // Unlike the other value views, llPriceValue gets no alignment rule. It therefore takes
        // RelativeLayout's default position, while the label keeps its explicit right-edge rule.
        llPriceValue.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextView txtPriceRial= new TextView(this);
        txtPriceRial.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtPriceRial.setGravity(Gravity.CENTER);
        txtPriceRial.setId(R.id.txtPricePostfix);
        // The rial suffix is a fixed string resource, and it is added to the horizontal row before
        // the amount, so it comes first in child order. Its 4-unit right margin keeps it apart
        // from the number.
        txtPriceRial.setText(R.string.rial);
        LinearLayout.LayoutParams priceRialParams = DimensionUtils.createTextParams(txtPriceRial, LorneLixUtils.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceRialParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_4);
        txtPriceRial.setLayoutParams(priceRialParams);
        llPriceValue.addView(txtPriceRial);

        TextView txtPrice= new TextView(this);
        txtPrice.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtPrice.setGravity(Gravity.CENTER);
        // Only this view, with the id txtPrice, receives the AMOUNT extra. The suffix beside it
        // always shows its resource text.
        txtPrice.setId(R.id.txtPrice);
        DimensionUtils.setupText(txtPrice, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llPriceValue.addView(txtPrice);

        rlPrice.addView(llPriceValue);
        llHeader.addView(rlPrice);

        View viewLine4 = new View(this);
        viewLine4.setId(R.id.viewLine4);
        viewLine4.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line4Params.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line4Params.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine4.setLayoutParams(line4Params);
        llHeader.addView(viewLine4);


        // The transaction row follows the same right-label, left-value pattern. Its value view,
        // with the id txtTransaction, is filled from the TRANSACTION_NUMBER extra.
        RelativeLayout rlTransactionNumber = new RelativeLayout(this);

        LinearLayout.LayoutParams transactionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        transactionParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        transactionParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        transactionParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        transactionParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlTransactionNumber.setLayoutParams(transactionParams);

        TextView txtTransactionLabel= new TextView(this);
        txtTransactionLabel.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtTransactionLabel.setId(R.id.txtTransactionLabel);
        txtTransactionLabel.setText(R.string.transaction);
        DimensionUtils.setupTextAligned(txtTransactionLabel, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTransactionNumber.addView(txtTransactionLabel);

        TextView txtTransactionNumber= new TextView(this);
        txtTransactionNumber.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtTransactionNumber.setId(R.id.txtTransaction);
        DimensionUtils.setupTextAligned(txtTransactionNumber, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTransactionNumber.addView(txtTransactionNumber);
        llHeader.addView(rlTransactionNumber);


        View viewLine5 = new View(this);
        viewLine5.setId(R.id.viewLine5);
        viewLine5.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams line5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_1));
        line5Params.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        line5Params.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        viewLine5.setLayoutParams(line5Params);
        llHeader.addView(viewLine5);

        // Last row of the block. Its 24-unit bottom margin balances the first row's top margin,
        // and no divider follows it.
        RelativeLayout rlBankPortNumber = new RelativeLayout(this);

        LinearLayout.LayoutParams bankPortParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bankPortParams.bottomMargin = DimensionUtils.getPixelSize(this, R.dimen.m_24);
        bankPortParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        bankPortParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_16);
        rlBankPortNumber.setLayoutParams(bankPortParams);

        TextView txtBankPortNumberLabel= new TextView(this);
        txtBankPortNumberLabel.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtBankPortNumberLabel.setId(R.id.txtBankPortNumberLabel);
        txtBankPortNumberLabel.setText(R.string.bank_port_number);
        DimensionUtils.setupTextAligned(txtBankPortNumberLabel, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlBankPortNumber.addView(txtBankPortNumberLabel);

        TextView txtBankPortNumber= new TextView(this);
        txtBankPortNumber.setTextColor(LorneLixUtils.getColor(this,R.color.text_font));
        txtBankPortNumber.setId(R.id.txtBankPortNumber);
        // The view id says bank port number, but its text comes from the BANK_REFERENCE_NUMBER
        // extra.
        DimensionUtils.setupTextAligned(txtBankPortNumber, LorneLixUtils.getTextSize(this, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlBankPortNumber.addView(txtBankPortNumber);
        llHeader.addView(rlBankPortNumber);

        rlTop.addView(llHeader);
        llLayout.addView(rlTop);

        // rlBackBtn is the click target. The listener is set on this row rather than on the text
        // or image inside it, and onClick matches against this row's id.
        RelativeLayout rlBackBtn = new RelativeLayout(this);
        rlBackBtn.setId(R.id.rlBackBtn);
        LinearLayout.LayoutParams backBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backBtnParams.leftMargin = DimensionUtils.getPixelSize(this, R.dimen.m_18);
        backBtnParams.rightMargin = DimensionUtils.getPixelSize(this, R.dimen.m_18);
        backBtnParams.topMargin = DimensionUtils.getPixelSize(this, R.dimen.m_8);
        rlBackBtn.setLayoutParams(backBtnParams);

        ImageView imgBtnSuccess = new ImageView(this);
        imgBtnSuccess.setId(R.id.imgBtnSuccess);
        imgBtnSuccess.setScaleType(ImageView.ScaleType.FIT_XY);
        imgBtnSuccess.setImageResource(R.drawable.bg_success);
        // The h_0 height is overridden in effect by the four ALIGN rules below, which tie each
        // edge of the image to llBtnSuccess. At layout time the image is therefore stretched to
        // exactly the bounds of the button content, and FIT_XY scales the drawable to fill that
        // box.
        RelativeLayout.LayoutParams imgBtnSuccessParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(this, R.dimen.h_0));
        // The rules can name llBtnSuccess before that view is created, because RelativeLayout
        // resolves sibling rules by id during layout, not when addRule is called.
        imgBtnSuccessParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnSuccess);
        imgBtnSuccessParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnSuccess);
        imgBtnSuccessParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnSuccess);
        imgBtnSuccessParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnSuccess);
        imgBtnSuccess.setLayoutParams(imgBtnSuccessParams);

        // Added before llBtnSuccess so it is drawn underneath. In a RelativeLayout, later children
        // draw on top of earlier ones, so the label stays visible over the background.
        rlBackBtn.addView(imgBtnSuccess);

        // llBtnSuccess spans the full width and centers the back label. Its measured height, the
        // label text plus 4-unit padding on each side, also sets the height of the background
        // image aligned to it.
        LinearLayout llBtnSuccess = new LinearLayout(this);
        llBtnSuccess.setId(R.id.llBtnSuccess);
        llBtnSuccess.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams llBtnSuccessParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llBtnSuccessParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llBtnSuccess.setLayoutParams(llBtnSuccessParams);

        TextView txtBtnSuccess= new TextView(this);
        txtBtnSuccess.setId(R.id.txtBtnSuccess);
        txtBtnSuccess.setPadding(DimensionUtils.getPixelSize(this, R.dimen.p_4),DimensionUtils.getPixelSize(this, R.dimen.p_4),DimensionUtils.getPixelSize(this, R.dimen.p_4),DimensionUtils.getPixelSize(this, R.dimen.p_4));
        txtBtnSuccess.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_19));
        txtBtnSuccess.setTextColor(LorneLixUtils.getColor(this,R.color.button_font));
        txtBtnSuccess.setText(R.string.back);
        txtBtnSuccess.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        llBtnSuccess.addView(txtBtnSuccess);

        rlBackBtn.addView(llBtnSuccess);

        llLayout.addView(rlBackBtn);
        rlRoot.addView(llLayout);
        // setContentView attaches the finished tree. The findViewById calls below depend on that
        // order, because they search the activity's content and find nothing before it is set.
        setContentView(rlRoot);

        TextView txtTerminalNameView = findViewById(R.id.txtTerminalName);
        TextView txtTerminalNumberView = findViewById(R.id.txtTerminalNumber);
        TextView txtPriceView = findViewById(R.id.txtPrice);
        TextView txtTransaction = findViewById(R.id.txtTransaction);
        TextView txtBankPortNumberView = findViewById(R.id.txtBankPortNumber);
        TextView txtCardView = findViewById(R.id.txtCard);
        // The variable is named imgBank, but it is the card icon created above under the id
        // imgCard.
        ImageView imgBank = findViewById(R.id.imgCard);
        RelativeLayout rlBackBtnView = findViewById(R.id.rlBackBtn);

        // Each value is set only when its extra exists and is non-empty, since TextUtils.isEmpty
        // is true for both null and an empty string. Otherwise the view keeps its empty initial
        // text. For example, a TERMINAL_NAME of "" leaves that row showing just its label.
        if (getIntent().hasExtra("TERMINAL_NAME") && !TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NAME"))) {
            txtTerminalNameView.setText(getIntent().getStringExtra("TERMINAL_NAME"));
        }
        if (getIntent().hasExtra("TERMINAL_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NUMBER"))) {
            txtTerminalNumberView.setText(getIntent().getStringExtra("TERMINAL_NUMBER"));
        }
        if (getIntent().hasExtra("AMOUNT") && !TextUtils.isEmpty(getIntent().getStringExtra("AMOUNT"))) {
            // AMOUNT is the only extra passed through LorneLixUtils.formatAmount before display.
            // The other extras are shown exactly as received.
            txtPriceView.setText(LorneLixUtils.formatAmount(getIntent().getStringExtra("AMOUNT")));
        }
        if (getIntent().hasExtra("TRANSACTION_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("TRANSACTION_NUMBER"))) {
            txtTransaction.setText(getIntent().getStringExtra("TRANSACTION_NUMBER"));
        }
        if (getIntent().hasExtra("BANK_REFERENCE_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("BANK_REFERENCE_NUMBER"))) {
            // The BANK_REFERENCE_NUMBER key and the txtBankPortNumber view have different names,
            // but they belong to the same row.
            txtBankPortNumberView.setText(getIntent().getStringExtra("BANK_REFERENCE_NUMBER"));
        }
        if (getIntent().hasExtra("CARD_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("CARD_NUMBER"))) {
            txtCardView.setText(getIntent().getStringExtra("CARD_NUMBER"));
        }
        // BANK_IMAGE is read as the name of a drawable resource in this app's package.
        // getIdentifier returns 0 when no drawable has that name, so the > 0 test chooses between
        // showing that drawable and hiding the icon. A name with no match gives 0 and the icon
        // becomes GONE. A missing extra, which reads as null, takes the outer else and also hides
        // it.
        if(getIntent().getStringExtra("BANK_IMAGE")!=null){
            if(this.getResources().getIdentifier(getIntent().getStringExtra("BANK_IMAGE"), "drawable", this.getPackageName())>0) {
                // getIdentifier is called a second time with the same arguments, so it yields the
                // same positive id the check just accepted.
                imgBank.setImageResource(this.getResources().getIdentifier(getIntent().getStringExtra("BANK_IMAGE"),"drawable", this.getPackageName()));
            }
            else{
                imgBank.setVisibility(View.GONE);
            }
        }
        else {
            imgBank.setVisibility(View.GONE);
        }
        // Only the back-button row gets a listener. Taps on its inner image and text reach it
        // because those children are not clickable themselves.
        rlBackBtnView.setOnClickListener(this);
        // applyCustomization is called last, after every view has been created, attached to the
        // content and filled with the Intent's values.
        applyCustomization();
    }

    @Override
    public void onBackPressed() {
        // The system back action also sets RESULT_OK before finishing, so the calling screen
        // receives the same result code whether the user taps the back row or goes back.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The id check limits the action to rlBackBtn. A click on any other view that uses this
        // listener does nothing.
        if (view.getId() == R.id.rlBackBtn) {
            // No result data is attached. The caller receives only RESULT_OK, the same as from
            // onBackPressed.
            setResult(RESULT_OK);
            finish();
        }
    }
}
