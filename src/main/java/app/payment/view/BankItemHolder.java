/*
 * Binds a bank row's logo and name views and styles the name. It uses the configured font asset or
 * a bundled fallback, and applies a configured text color when one is set.
 */
package app.payment.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

public class BankItemHolder {

    public ImageView bankLogo;
    public TextView bankName;

    public BankItemHolder(View view) {
        bankLogo = view.findViewById(R.id.imgBank);
        bankName = view.findViewById(R.id.txtBankName);

        Typeface font;

        // A null or empty path means no font is configured, so the else branch loads the bundled
        // asset; createFromAsset fails if the named asset is absent.
        if (CoreHillaSdkConfig.getFont(view.getContext()) != null &&
                !CoreHillaSdkConfig.getFont(view.getContext()).isEmpty()) {
            font = Typeface.createFromAsset(view.getContext().getAssets(), CoreHillaSdkConfig.getFont(view.getContext()));
            if (bankName != null) {
                bankName.setTypeface(font);
            }
        }else {
            font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/lornelix_font.ttf");
            if (bankName != null) {
                bankName.setTypeface(font);
            }
        }

        // The value is used as a color resource id. Only positive ids count as set, so 0 keeps the
        // layout's own color.
        if (CoreHillaSdkConfig.getTextColor(view.getContext()) > 0) {
            int color = view.getContext().getResources().getColor(CoreHillaSdkConfig.getTextColor(view.getContext()),
                    view.getContext().getTheme());
            if (bankName != null) {
                bankName.setTextColor(color);
            }
        }
    }

    public void setBankName(String name) {
        // A null name is ignored, leaving the current text.
        if (name != null) {
            bankName.setText(name);
        }
    }

}
