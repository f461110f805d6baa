/*
 * Builds, in code, a screen with a heading, a scrolling list inside a framed box and one centered
 * button at the bottom. Everything sits in a content panel, which in turn sits in a root layout
 * from LorneLixUtils. Placement depends on RelativeLayout rules that point at view ids. The list
 * box hangs between the heading (txtSelectAccount) and the view that carries btnAddPayman, so
 * those ids must stay on the views that hold them. The ids set on the list, the button and its
 * text are what other code can pass to findViewById to reach them.
 */
package app.payment.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.lornelix.core.R;

import app.util.DimensionUtils;
import app.network.service.util.LorneLixUtils;

public class AccountSelectLayout implements LayoutFactory {
  public View createView(Context context) {

    RelativeLayout relativeLayout = LorneLixUtils.createRootLayout(context);
    // getDimension returns a float in pixels, and Math.round turns it into the int height the
    // panel needs; for example 412.6 px becomes 413.
    RelativeLayout paymanLayout =
        LorneLixUtils.createContentLayout(context, Math.round(context.getResources().getDimension(R.dimen.height_activity_directdebit)));
    TextView label = new TextView(context);
    label.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_16),
        DimensionUtils.getPixelSize(context, R.dimen.p_16), DimensionUtils.getPixelSize(context, R.dimen.p_16),
        DimensionUtils.getPixelSize(context, R.dimen.p_16));
    // The list box below anchors to this id with a BELOW rule. RelativeLayout ignores a rule whose
    // anchor id no sibling carries, so changing it here without changing the rule loses the list's
    // top edge.
    label.setId(R.id.txtSelectAccount);
    label.setText(R.string.select_account);
    DimensionUtils.setupTextAligned(label, LorneLixUtils.getTextSize(context, R.dimen.t_16), RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
    paymanLayout.addView(label);

    RelativeLayout listContainer = new RelativeLayout(context);
    listContainer.setBackgroundResource(R.drawable.bg_list);
    RelativeLayout.LayoutParams listlayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(context, R.dimen.h_0));
    listlayoutParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_16);
    listlayoutParams.leftMargin = DimensionUtils.getPixelSize(context, R.dimen.m_16);
    listlayoutParams.addRule(RelativeLayout.BELOW, R.id.txtSelectAccount);
    // btnAddPayman is the id handed to DimensionUtils.createLayoutParams for the button container
    // below, so the list stops at whichever sibling ends up carrying it.
    listlayoutParams.addRule(RelativeLayout.ABOVE, R.id.btnAddPayman);

    listContainer.setLayoutParams(listlayoutParams);

    ListView lstPayman = new ListView(context);
    // The p_4 padding insets the list rows from the bg_list frame drawn by the container.
    lstPayman.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_4),
        DimensionUtils.getPixelSize(context, R.dimen.p_4), DimensionUtils.getPixelSize(context, R.dimen.p_4),
        DimensionUtils.getPixelSize(context, R.dimen.p_4));
    lstPayman.setId(R.id.lstPayman);
    // Filling the container in both directions means the list's visible size is exactly the size
    // derived for the framed box.
    lstPayman.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));

    listContainer.addView(lstPayman);
    paymanLayout.addView(listContainer);

    RelativeLayout buttonContainer = new RelativeLayout(context);
    RelativeLayout.LayoutParams btnLayoutParams =
        DimensionUtils.createLayoutParams(buttonContainer, R.id.btnAddPayman,
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    btnLayoutParams.topMargin = DimensionUtils.getPixelSize(context, R.dimen.m_16);
    btnLayoutParams.leftMargin = DimensionUtils.getPixelSize(context, R.dimen.m_16);
    btnLayoutParams.bottomMargin = DimensionUtils.getPixelSize(context, R.dimen.m_32);
    // ALIGN_PARENT_BOTTOM with the m_32 bottom margin pins the button block near the panel's
    // bottom edge. The m_16 top margin keeps it apart from the list that ends just above it.
    btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    buttonContainer.setLayoutParams(btnLayoutParams);

    ImageView backGround = new ImageView(context);
    backGround.setId(R.id.imgBtnPayment);
    // FIT_XY stretches the drawable to fill whatever box the view gets, without keeping its aspect
    // ratio.
    backGround.setScaleType(ImageView.ScaleType.FIT_XY);
    backGround.setImageResource(R.drawable.bg_failed);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout
        .LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_0),
        DimensionUtils.getPixelSize(context, R.dimen.h_0));

    // The rules on all four edges against llAddPayman make RelativeLayout take this image's width
    // and height from that view, replacing the w_0/h_0 sizes. The image therefore tracks the
    // button's size, but only while both are children of the same RelativeLayout.
    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llAddPayman);
    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llAddPayman);
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llAddPayman);
    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llAddPayman);

    // createButtonLayout receives the image, its params and the container. The LinearLayout it
    // returns is given its padding, id, gravity and params here.
    LinearLayout lytBtnAddPayman =
        DimensionUtils.createButtonLayout(backGround, layoutParams, buttonContainer, backGround, context);

    lytBtnAddPayman.setPadding(
        DimensionUtils.getPixelSize(context, R.dimen.p_32), DimensionUtils.getPixelSize(context, R.dimen.p_6),
        DimensionUtils.getPixelSize(context, R.dimen.p_32), DimensionUtils.getPixelSize(context, R.dimen.p_6));

    // This id is the anchor for the four ALIGN rules on the background image, so it must stay in
    // step with them.
    lytBtnAddPayman.setId(R.id.llAddPayman);
    lytBtnAddPayman.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams lytBtnAddPaymanLayoutParams = new RelativeLayout
        .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // CENTER_IN_PARENT centers the button inside its wrap-content container, while the
    // Gravity.CENTER set above centers the label inside the button.
    lytBtnAddPaymanLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    lytBtnAddPayman.setLayoutParams(lytBtnAddPaymanLayoutParams);

    TextView txtAddPayman = new TextView(context);
    txtAddPayman.setId(R.id.txtAddPayman);
    txtAddPayman.setText(R.string.add_payman);
    txtAddPayman.setTextColor(LorneLixUtils.getColor(context, R.color.button_font));
    DimensionUtils.setupText(txtAddPayman, LorneLixUtils.getTextSize(context, R.dimen.t_14), RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);

    lytBtnAddPayman.addView(txtAddPayman);

    buttonContainer.addView(lytBtnAddPayman);

    // Views nest as label in button, button in container, container in panel, panel in root, and
    // the root is what createView returns.
    paymanLayout.addView(buttonContainer);
    relativeLayout.addView(paymanLayout);

    return relativeLayout;
  }
}
