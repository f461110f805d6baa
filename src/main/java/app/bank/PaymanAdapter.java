/*
 * Builds the rows of a list of PaymanInfo entries entirely in code and wires each row's buttons
 * back to the hosting DirectdebitActivity. getView creates a RelativeLayout row on first use,
 * stores a PaymentItemHolder in its tag, and reuses both for recycled rows. Every bind then fills
 * the bank title, logo, amount limit, payment button state and style, two click listeners and a
 * striped background. The click handlers reach the activity only through itemClickListener, which
 * must be a DirectdebitActivity.ItemClickHandler for either click to act.
 */
package app.bank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.model.PaymanInfo;
import app.network.service.util.LorneLixUtils;
import app.payment.view.PaymentItemHolder;
import app.util.DimensionUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.directdebitlist.DirectdebitActivity;
import ir.lornelix.core.activities.directdebitpay.DirectdebitPayActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.List;

public class PaymanAdapter extends ArrayAdapter<PaymanInfo>
{
    /**
     * Read at click time rather than at bind time, so it can be set after rows exist; a null value
     * makes both buttons do nothing when tapped.
     */
    public ItemClickListener itemClickListener;

    /**
     * getView is overridden and builds rows itself, so the layoutResourceId passed to the
     * superclass is never inflated.
     */
    public PaymanAdapter(Context context, int layoutResourceId, List<PaymanInfo> data)
    {
        super(context, layoutResourceId, data);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent)
    {
        PaymanInfo item = getItem(position);
        PaymentItemHolder holder;
        if (row == null)
        {
            Context context = parent.getContext();

            // Children are laid out right to left through sibling rules: from the right edge, the
            // logo, the bank name, the payment button, the limit label, the limit amount, and the
            // detail button pinned to the left edge. RelativeLayout resolves these rules by id, so
            // a rule may name a sibling, such as txtPriceLimitLabel, that is added later.
            RelativeLayout rowLayout = new RelativeLayout(context);
            row = rowLayout;
            rowLayout.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8));
            rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView imgBank = new ImageView(context);
            imgBank.setImageResource(R.drawable.parsian);
            imgBank.setId(R.id.imgBank);
            RelativeLayout.LayoutParams imgBankParams = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_24), DimensionUtils.getPixelSize(context, R.dimen.h_24));
            DimensionUtils.addRules(imgBankParams, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, imgBank, imgBankParams);
            rowLayout.addView(imgBank);

            TextView txtBankName = new TextView(context);
            txtBankName.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_13));
            txtBankName.setId(R.id.txtBankName);
            RelativeLayout.LayoutParams txtBankNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            txtBankNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
            txtBankNameParams.addRule(RelativeLayout.LEFT_OF, R.id.imgBank);

            txtBankNameParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
            txtBankName.setLayoutParams(txtBankNameParams);
            rowLayout.addView(txtBankName);

            RelativeLayout btnPayman = new RelativeLayout(context);
            RelativeLayout.LayoutParams btnPaymanParams = DimensionUtils.createLayoutParams(btnPayman, R.id.btnPayment, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnPaymanParams.leftMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
            btnPaymanParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
            // With both LEFT_OF and RIGHT_OF set, RelativeLayout fixes both horizontal edges, so
            // the button spans the gap between the bank name and the limit label.
            btnPaymanParams.addRule(RelativeLayout.LEFT_OF, R.id.txtBankName);
            btnPaymanParams.addRule(RelativeLayout.RIGHT_OF, R.id.txtPriceLimitLabel);
            btnPayman.setLayoutParams(btnPaymanParams);

            ImageView imgBtnPayman = new ImageView(context);
            imgBtnPayman.setId(R.id.imgBtnPayment);
            imgBtnPayman.setScaleType(ImageView.ScaleType.FIT_XY);
            imgBtnPayman.setImageResource(R.drawable.bg_success);
            RelativeLayout.LayoutParams imgBtnPaymanParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(context, R.dimen.h_0));

            // The ALIGN rules align the background image's four edges to llAddPayman, so the image
            // stretches to the label container's size.
            imgBtnPaymanParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llAddPayman);
            imgBtnPaymanParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llAddPayman);
            imgBtnPaymanParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llAddPayman);
            imgBtnPaymanParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llAddPayman);

            // createButtonLayout is given the background image, its params and the btnPayman
            // container; the LinearLayout it returns is then padded, given the llAddPayman id that
            // the align rules point at, and filled with the label.
            LinearLayout llAddPayman = DimensionUtils.createButtonLayout(imgBtnPayman, imgBtnPaymanParams, btnPayman, imgBtnPayman, context);
            llAddPayman.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_6), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_6));
            llAddPayman.setId(R.id.llAddPayman);
            // Centers the payment label inside the button.
            llAddPayman.setGravity(Gravity.CENTER);
            // CENTER_IN_PARENT keeps the label container centered within btnPayman, whose width
            // comes from its sibling rules.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            llAddPayman.setLayoutParams(layoutParams);

            TextView txtPayPayman = new TextView(context);
            txtPayPayman.setId(R.id.txtPayPayman);
            txtPayPayman.setText(R.string.payment);
            txtPayPayman.setTextColor(LorneLixUtils.getColor(context, R.color.button_font));
            DimensionUtils.setupText(txtPayPayman, LorneLixUtils.getTextSize(context, R.dimen.t_12), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llAddPayman.addView(txtPayPayman);

            btnPayman.addView(llAddPayman);
            rowLayout.addView(btnPayman);

            TextView txtPriceLimitLabel = new TextView(context);
            txtPriceLimitLabel.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_13));
            txtPriceLimitLabel.setId(R.id.txtPriceLimitLabel);
            txtPriceLimitLabel.setText(R.string.price_limit);
            RelativeLayout.LayoutParams txtLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            txtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            txtLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.txtPriceLimit);

            txtLayoutParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
            txtPriceLimitLabel.setLayoutParams(txtLayoutParams);

            rowLayout.addView(txtPriceLimitLabel);

            TextView txtPriceLimit = new TextView(context);
            txtPriceLimit.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_13));
            txtPriceLimit.setId(R.id.txtPriceLimit);
            RelativeLayout.LayoutParams txtPriceLimitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txtPriceLimitParams.addRule(RelativeLayout.CENTER_VERTICAL);
            txtPriceLimitParams.addRule(RelativeLayout.RIGHT_OF, R.id.btnDetail);
            txtPriceLimitParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
            txtPriceLimit.setLayoutParams(txtPriceLimitParams);

            rowLayout.addView(txtPriceLimit);

            RelativeLayout btnDetail = new RelativeLayout(context);
            btnDetail.setId(R.id.btnDetail);
            btnDetail.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8));
            RelativeLayout.LayoutParams btnDetailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            btnDetailParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The detail button anchors the left end of the chain; txtPriceLimit, the limit label
            // and the payment button are placed off it in turn.
            btnDetailParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            btnDetail.setLayoutParams(btnDetailParams);

            ImageView img = new ImageView(context);
            img.setImageResource(R.drawable.ic_down);
            img.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_16), DimensionUtils.getPixelSize(context, R.dimen.h_16)));

            btnDetail.addView(img);

            rowLayout.addView(btnDetail);

            // The holder is made only after every child has been added, so it is given the
            // complete row; recycled rows skip all of the building above.
            holder = new PaymentItemHolder(row);

            row.setTag(holder);
        }
        else
        {
            holder = (PaymentItemHolder)row.getTag();
        }

        if (item != null)
        {
            // For any non-null item, item.bank must be non-null, as its title and image are read
            // without a check.
            holder.setBankName(item.bank.getTitle());

            String img = item.bank.getImage();
            // Each holder field is null-checked before use, so a row lacking one of the views
            // still binds the rest.
            if (img != null && holder.bankLogo != null)
                holder.bankLogo.setImageResource(LorneLixUtils.getDrawableId(holder.bankLogo.getContext().getApplicationContext(), img));

            // item.status decides both whether the payment button accepts clicks and which look
            // its background gets.
            boolean isEnable = item.status;
            if (holder.paymentButton != null)
                holder.paymentButton.setEnabled(isEnable);
            if (holder.paymentButtonIcon != null)
            {
                // A curved size of zero or more switches to rounded GradientDrawables built here,
                // and zero still takes this branch, giving square corners; a negative size falls
                // back to the fixed bg_success and bg_disable drawables.
                if (CoreHillaSdkConfig.getCurvedSize(holder.paymentButtonIcon.getContext()) >= 0)
                {
                    // The configured size is in dp and is converted to pixels for the corner
                    // radius; both drawables share that radius and differ only in fill color.
                    int px = LorneLixUtils.dpToPx(holder.paymentButtonIcon.getContext(), CoreHillaSdkConfig.getCurvedSize(holder.paymentButtonIcon.getContext()));
                    int enableColor = Color.parseColor("#18900C");
                    int disableColor = Color.parseColor("#707070");

                    GradientDrawable gDisable = new GradientDrawable();
                    gDisable.setColor(disableColor);
                    gDisable.setCornerRadius(px);

                    GradientDrawable gEnable = new GradientDrawable();
                    gEnable.setColor(enableColor);
                    gEnable.setCornerRadius(px);

                    if (isEnable)
                        holder.paymentButtonIcon.setImageDrawable(gEnable);
                    else
                        holder.paymentButtonIcon.setImageDrawable(gDisable);
                }
                else
                {
                    if (isEnable)
                        holder.paymentButtonIcon.setImageResource(R.drawable.bg_success);
                    else
                        holder.paymentButtonIcon.setImageResource(R.drawable.bg_disable);
                }
            }
            // When formatAmount returns null, the limit text is not written and keeps whatever it
            // held before.
            String price = LorneLixUtils.formatAmount(item.amount);
            if (price != null && holder.priceLimit != null)
                holder.priceLimit.setText(price);

            // Both listeners are created and set on every bind, so a recycled row's buttons report
            // the position it now shows, not the one it was built for. The detail tap forwards
            // that position to the handler's onDetailClick.
            View.OnClickListener btnDetailListener = new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (itemClickListener != null)
                        ((DirectdebitActivity.ItemClickHandler) itemClickListener).onDetailClick(position);
                }
            };
            if (holder.detailButton != null)
                holder.detailButton.setOnClickListener(btnDetailListener);

            // Opens the payment screen for the selected payman.
            View.OnClickListener btnListener = new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (itemClickListener != null)
                    {
                        // The item is fetched again from the activity's adapter at click time and
                        // must be non-null for the payment screen to open.
                        DirectdebitActivity activity = ((DirectdebitActivity.ItemClickHandler) itemClickListener).activity;
                        if (activity.adapter.getItem(position) != null)
                        {
                            Intent intent = new Intent(activity, DirectdebitPayActivity.class);
                            intent.putExtra("PAYMAN_MODEL", activity.adapter.getItem(position));
                            intent.putExtra("TRANSACTION_ID", activity.transactionId);
                            intent.putExtra("UID", activity.uid);
                            // AMOUNT is forwarded from the hosting activity's own intent only when
                            // present and non-null; otherwise the payment screen gets no AMOUNT
                            // extra.
                            if (activity.getIntent().hasExtra("AMOUNT")
                                    && activity.getIntent().getStringExtra("AMOUNT") != null)
                                intent.putExtra("AMOUNT", activity.getIntent().getStringExtra("AMOUNT"));
                            // The outcome comes back to the activity's onActivityResult under
                            // request code 7700.
                            activity.startActivityForResult(intent, 7700);
                        }
                    }
                }
            };
            if (holder.paymentButton != null)
                holder.paymentButton.setOnClickListener(btnListener);

            // Odd positions are striped and even ones transparent: position 3 gives 3 % 2 = 1, so
            // it takes getImgMain2 when that is a positive resource id and _bg_item_payman1
            // otherwise, while position 4 gives 0 and goes transparent.
            row.setBackgroundResource((position % 2 != 0) ? (
                    (CoreHillaSdkConfig.getImgMain2(getContext()) > 0)
                            ? CoreHillaSdkConfig.getImgMain2(getContext())
                            : R.color._bg_item_payman1
            ) : R.color.transparent);
        }

        return row;
    }

    /**
     * The adapter's own handlers do not call onItemClick; they cast itemClickListener to
     * DirectdebitActivity.ItemClickHandler and use its onDetailClick and activity instead.
     */
    public interface ItemClickListener
    {
        void onItemClick(int pos);
    }
}
