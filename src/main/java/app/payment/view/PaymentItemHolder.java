/*
 * Binds a payment option row: logo, bank name, price limit, and the payment and detail buttons.
 * The constructor picks a font as bank rows do, from a configured asset path or a bundled
 * fallback, passes it to applyTypeface, and then applies a configured text color. Each styled view
 * is null-checked, so layouts lacking some of them still inflate and style without error.
 */
package app.payment.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

public class PaymentItemHolder {

    public ImageView bankLogo;
    public TextView bankName;
    public TextView priceLimit;

    public RelativeLayout paymentButton;
    public ImageView paymentButtonIcon;

    public RelativeLayout detailButton;

    public PaymentItemHolder(View view) {
        bankLogo = view.findViewById(R.id.imgBank);
        bankName = view.findViewById(R.id.txtBankName);
        priceLimit = view.findViewById(R.id.txtPriceLimit);

        paymentButton = view.findViewById(R.id.btnPayment);
        paymentButtonIcon = view.findViewById(R.id.imgBtnPayment);

        detailButton = view.findViewById(R.id.btnDetail);

        Typeface font;

        // Both branches differ only in the asset path; applyTypeface does the actual styling.
        if (CoreHillaSdkConfig.getFont(view.getContext()) != null &&
                !CoreHillaSdkConfig.getFont(view.getContext()).isEmpty()) {
            font = Typeface.createFromAsset(view.getContext().getAssets(), CoreHillaSdkConfig.getFont(view.getContext()));
            applyTypeface(font, view);
        }else {
            font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/lornelix_font.ttf");
            applyTypeface(font, view);
        }

        // A positive value is resolved as a color resource id against the current theme. The color
        // goes to the name, the limit and its label, but not to txtPayPayman.
        if (CoreHillaSdkConfig.getTextColor(view.getContext()) > 0) {
            int color = view.getContext().getResources().getColor(CoreHillaSdkConfig.getTextColor(view.getContext()),
                    view.getContext().getTheme());
            if (bankName != null) {
                bankName.setTextColor(color);
            }

            if (priceLimit != null) {
                priceLimit.setTextColor(color);
            }

            if (view.findViewById(R.id.txtPriceLimitLabel) != null) {
                ((TextView) view.findViewById(R.id.txtPriceLimitLabel)).setTextColor(color);
            }
        }
    }

    /**
     * Being final, this method, which the constructor calls, cannot be overridden by a subclass.
     * The label views are looked up by id on each call rather than held as fields.
     */
    public final void applyTypeface(Typeface font, View view) {
        if (bankName != null) {
            bankName.setTypeface(font);
        }

        if (priceLimit != null) {
            priceLimit.setTypeface(font);
        }

        if (view.findViewById(R.id.txtPayPayman) != null) {
            ((TextView) view.findViewById(R.id.txtPayPayman)).setTypeface(font);
        }

        if (view.findViewById(R.id.txtPriceLimitLabel) != null) {
            ((TextView) view.findViewById(R.id.txtPriceLimitLabel)).setTypeface(font);
        }
    }

    public void setBankName(String name) {
        // Skips a null name and a layout without a name view, leaving the current text.
        if (name != null && bankName != null) {
            bankName.setText(name);
        }
    }

}
