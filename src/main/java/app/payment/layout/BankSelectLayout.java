/*
 * Builds, in code, a bank-selection screen inside a content panel: a heading, a bank row with a
 * dropdown spinner, a service-info line with a colored dot, a continue button and a price text.
 * Each block is placed with an ABOVE rule that starts from txtPrice at the panel's bottom. From
 * top to bottom the order is heading, spinner row, service info, button, price, whatever order the
 * views are added in. The stack depends on txtPrice, btnAddPayman, rlServiceInfo and
 * rlBankSelection staying on the views they anchor, since RelativeLayout ignores a rule whose
 * anchor no sibling carries.
 */
package app.payment.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.lornelix.core.R;

import app.util.DimensionUtils;
import app.network.service.util.LorneLixUtils;

public class BankSelectLayout implements LayoutFactory {

  public View createView(Context context) {

    RelativeLayout relativeLayout = LorneLixUtils.createRootLayout(context);
    RelativeLayout paymanLayout =
        LorneLixUtils.createContentLayout(context, Math.round(context.getResources().getDimension(R.dimen.height_activity_add_payman)));

    TextView txtPrice = new TextView(context);
    txtPrice.setId(R.id.txtPrice);
    // No text is set on the price here, so it shows empty until something fills it through
    // R.id.txtPrice.
    txtPrice.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_12));
    RelativeLayout.LayoutParams txtPriceLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    txtPriceLayoutParams.bottomMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    // Pinned to the parent bottom with an m_32 margin, this text is the base of the stack; every
    // other block is placed above it, either directly or through a chain of ABOVE rules.
    txtPriceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    txtPriceLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    txtPrice.setLayoutParams(txtPriceLayoutParams);

    paymanLayout.addView(txtPrice);

    RelativeLayout buttonContainer = new RelativeLayout(context);
    RelativeLayout.LayoutParams btnLayoutParams =
        DimensionUtils.createLayoutParams(buttonContainer, R.id.btnAddPayman,
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    btnLayoutParams.bottomMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
    // Sitting ABOVE txtPrice with an m_8 bottom margin leaves a gap of m_8 between the button and
    // the price; CENTER_HORIZONTAL centers the button across the panel.
    btnLayoutParams.addRule(RelativeLayout.ABOVE, R.id.txtPrice);
    btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    buttonContainer.setLayoutParams(btnLayoutParams);

    ImageView backGround = new ImageView(context);
    backGround.setId(R.id.imgBtnFailed);
    // FIT_XY stretches the drawable to fill the button's box without keeping its aspect ratio.
    backGround.setScaleType(ImageView.ScaleType.FIT_XY);
    backGround.setImageResource(R.drawable.bg_success);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout
        .LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_0),
        DimensionUtils.getPixelSize(context, R.dimen.h_0));

    // With all four edges aligned to llAddPayman, the image's size comes from that view instead of
    // w_0/h_0. This only works while both are children of the same RelativeLayout.
    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llAddPayman);
    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llAddPayman);
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llAddPayman);
    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llAddPayman);

    LinearLayout lytBtnAddPayman =
        DimensionUtils.createButtonLayout(backGround, layoutParams, buttonContainer, backGround, context);

    // This id is the anchor for the four ALIGN rules on the background image above, so it has to
    // match them.
    lytBtnAddPayman.setId(R.id.llAddPayman);
    lytBtnAddPayman.setGravity(Gravity.CENTER);
    lytBtnAddPayman.setPadding(
        DimensionUtils.getPixelSize(context, R.dimen.p_32), DimensionUtils.getPixelSize(context, R.dimen.p_6),
        DimensionUtils.getPixelSize(context, R.dimen.p_32), DimensionUtils.getPixelSize(context, R.dimen.p_6));

    RelativeLayout.LayoutParams lytBtnAddPaymanLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // CENTER_IN_PARENT centers the button within its wrap-content container, and Gravity.CENTER
    // centers the label inside it.
    lytBtnAddPaymanLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    lytBtnAddPayman.setLayoutParams(lytBtnAddPaymanLayoutParams);

    TextView txtAddPayman = new TextView(context);
    txtAddPayman.setId(R.id.txtAddPayman);
    txtAddPayman.setText(context.getResources().getString(R.string.task_continue));
    txtAddPayman.setTextColor(LorneLixUtils.getColor(context, R.color.button_font));
    DimensionUtils.setupText(txtAddPayman, LorneLixUtils.getTextSize(context, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);

    lytBtnAddPayman.addView(txtAddPayman);

    buttonContainer.addView(lytBtnAddPayman);

    paymanLayout.addView(buttonContainer);

    RelativeLayout bankSelectionLabelLayout = new RelativeLayout(context);
    bankSelectionLabelLayout.setId(R.id.rlBankSelectionLabel);
    bankSelectionLabelLayout.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams bankSelectionLabelLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The m_32 side margins match those of the spinner row and the service-info block, so all
    // three blocks share the same inset from the panel edges.
    bankSelectionLabelLayoutParams.leftMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    bankSelectionLabelLayoutParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    bankSelectionLabelLayoutParams.bottomMargin = DimensionUtils.getPixelSize(context, R.dimen.m_16);
    // ABOVE rlBankSelection with an m_16 bottom margin keeps this heading row just over the
    // spinner row, wherever that row ends up.
    bankSelectionLabelLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rlBankSelection);
    bankSelectionLabelLayout.setLayoutParams(bankSelectionLabelLayoutParams);

    TextView txtBankSelectionLabel = new TextView(context);
    txtBankSelectionLabel.setId(R.id.txtBankSelectionLabel);
    // Gravity.RIGHT together with ALIGN_PARENT_RIGHT right-aligns the heading, as the bank name
    // and service-info text are also placed against the right edge.
    txtBankSelectionLabel.setGravity(Gravity.RIGHT);
    txtBankSelectionLabel.setText(context.getResources().getString(R.string.bank_selection));
    txtBankSelectionLabel.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_12));
    RelativeLayout.LayoutParams txtBankSelectionLabelLayoutParams = new
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    txtBankSelectionLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    txtBankSelectionLabelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    txtBankSelectionLabelLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.imgBankSelectionLabel);
    txtBankSelectionLabel.setLayoutParams(txtBankSelectionLabelLayoutParams);

    bankSelectionLabelLayout.addView(txtBankSelectionLabel);

    ImageView imgBankSelectionLabel = new ImageView(context);
    imgBankSelectionLabel.setId(R.id.imgBankSelectionLabel);
    imgBankSelectionLabel.setImageResource(R.drawable.ic_in_app_pay);
    // While GONE, the icon takes no space and is not drawn, so only the heading text shows in this
    // row.
    imgBankSelectionLabel.setVisibility(View.GONE);
    RelativeLayout.LayoutParams imgBankSelectionLabelLayoutParams = new RelativeLayout
        .LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_24),
        DimensionUtils.getPixelSize(context, R.dimen.h_24));
    // The call passes ALIGN_PARENT_RIGHT and CENTER_VERTICAL, together with the view and its
    // params, to DimensionUtils.addRules. That targets the right edge of the row, the same view
    // the heading's LEFT_OF rule names.
    DimensionUtils
        .addRules(imgBankSelectionLabelLayoutParams, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL,
            imgBankSelectionLabel, imgBankSelectionLabelLayoutParams);
    bankSelectionLabelLayout.addView(imgBankSelectionLabel);
    paymanLayout.addView(bankSelectionLabelLayout);

    RelativeLayout spBankLayout = new RelativeLayout(context);
    spBankLayout.setId(R.id.rlBankSelection);
    spBankLayout.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams spBankLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    spBankLayoutParams.leftMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    spBankLayoutParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    spBankLayoutParams.bottomMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
    // ABOVE rlServiceInfo with an m_8 bottom margin keeps the spinner row directly over the
    // service-info line.
    spBankLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rlServiceInfo);
    spBankLayout.setLayoutParams(spBankLayoutParams);

    // MODE_DROPDOWN shows the choices in a popup anchored to the spinner rather than in a dialog.
    // The transparent background replaces the platform's default spinner background drawable. No
    // adapter is set here, so the spinner has no items until one is attached elsewhere.
    Spinner spBank = new Spinner(context, Spinner.MODE_DROPDOWN);
    spBank.setId(R.id.spBank);
    spBank.setBackgroundResource(R.color.transparent);
    spBank.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams spBankBtLayoutParams = new RelativeLayout
        .LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_0),
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    spBankBtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    spBankBtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // Because the left edge is bound to the parent and the right edge to txtBankName, the w_0
    // width is replaced and the spinner fills the row up to the label. For example, in a 300 px
    // row with an 80 px label, the spinner gets 220 px.
    spBankBtLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.txtBankName);
    spBank.setLayoutParams(spBankBtLayoutParams);

    spBankLayout.addView(spBank);
    TextView txtBankName = new TextView(context);
    txtBankName.setId(R.id.txtBankName);
    txtBankName.setGravity(Gravity.RIGHT);
    txtBankName.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_4),
        DimensionUtils.getPixelSize(context, R.dimen.p_4), DimensionUtils.getPixelSize(context, R.dimen.p_4),
        DimensionUtils.getPixelSize(context, R.dimen.p_4));
    txtBankName.setText(context.getResources().getString(R.string.bank_name));
    txtBankName.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_12));
    RelativeLayout.LayoutParams txtBankNameLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The label is pinned to the row's right edge at its wrap-content width, so a longer bank_name
    // string leaves less room for the spinner to its left.
    txtBankNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    txtBankNameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    txtBankName.setLayoutParams(txtBankNameLayoutParams);

    spBankLayout.addView(txtBankName);
    paymanLayout.addView(spBankLayout);

    RelativeLayout serviceInfoLayout = new RelativeLayout(context);
    serviceInfoLayout.setId(R.id.rlServiceInfo);
    serviceInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams serviceInfoLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    serviceInfoLayoutParams.leftMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    serviceInfoLayoutParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    serviceInfoLayoutParams.bottomMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
    // ABOVE the button with an m_8 bottom margin; this block has wrap-content width and no
    // horizontal rule of its own.
    serviceInfoLayoutParams.addRule(RelativeLayout.ABOVE, R.id.btnAddPayman);
    serviceInfoLayout.setLayoutParams(serviceInfoLayoutParams);

    TextView txtDot = new TextView(context);
    txtDot.setId(R.id.txtDotServiceInfo);
    txtDot.setGravity(Gravity.RIGHT);
    txtDot.setText(context.getResources().getString(R.string.dot));
    txtDot.setTextColor(LorneLixUtils.getColor(context, R.color.refresh));
    // The dot shares the refresh color with the info text but uses the larger t_24 size, against
    // t_12 for the text.
    txtDot.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_24));
    RelativeLayout.LayoutParams txtDotLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    txtDotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    txtDotLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    txtDot.setLayoutParams(txtDotLayoutParams);

    serviceInfoLayout.addView(txtDot);

    TextView txtServiceInfo = new TextView(context);
    txtServiceInfo.setId(R.id.txtServiceInfo);
    txtServiceInfo.setGravity(Gravity.RIGHT);
    txtServiceInfo.setText(context.getResources().getString(R.string.service_info));
    txtServiceInfo.setTextColor(LorneLixUtils.getColor(context, R.color.refresh));
    txtServiceInfo.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_12));
    RelativeLayout.LayoutParams txtServiceInfoLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The info text sits LEFT_OF the dot, and the m_4 right margin is the gap between them.
    // Removing the dot's id would leave the text without a horizontal anchor.
    txtServiceInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.txtDotServiceInfo);
    txtServiceInfoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    txtServiceInfoLayoutParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_4);
    txtServiceInfo.setLayoutParams(txtServiceInfoLayoutParams);

    serviceInfoLayout.addView(txtServiceInfo);

    paymanLayout.addView(serviceInfoLayout);
    // The finished panel goes into the root, and the root is what createView returns.
    relativeLayout.addView(paymanLayout);

    return relativeLayout;
  }
}
