package app.network.service.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.lornelix.core.R;
import ir.lornelix.core.types.CoreHillaErrorType;

import java.text.DecimalFormat;

/**
 * Helpers the payment screens share: their root and panel layouts, resource values, amounts, and
 * the error type and text of a failed request.
 */
public class LorneLixUtils {

    /**
     * Error texts, indexed by CoreHillaErrorType value.
     */
    public static final String[] ERROR_NAMES = {"Unknown", "Timeout", "ServerDown", "NoInternetConnection",
            "Network", "ParseJson", "NotFound", "InvalidParams", "Response", "CanceledByUser", "NullObjects",
            "NoTSetPhoneNumber"};
    /**
     * Same order as ERROR_NAMES: index i of both arrays belongs to one type, so a new type must go
     * into both at the same place.
     */
    public static final String[] ERROR_MESSAGES = {"Unknown error", "The server did not answer in time",
            "The server is down", "No internet connection", "Network error", "The server's answer could not be read",
            "Not found", "Invalid parameters", "The server refused the request", "Canceled by user", "Missing values",
            "No phone number is registered"};

    /**
     * The full-screen root; a tap on it outside the panel cancels the screen.
     */
    public static RelativeLayout createRootLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setId(R.id.rlMainPage);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * The screen's panel at the bottom of the root, of the given height in pixels.
     */
    public static RelativeLayout createContentLayout(Context context, int height) {
        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.llMain);
        content.setBackgroundColor(getColor(context, android.R.color.white));
        content.setLayoutParams(panelParams(height));
        return content;
    }

    /**
     * The same panel for screens that stack their rows vertically.
     */
    public static LinearLayout createLinearContentLayout(Context context, int height) {
        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.llMain);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(getColor(context, android.R.color.white));
        content.setLayoutParams(panelParams(height));
        return content;
    }

    public static RelativeLayout.LayoutParams panelParams(int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The panel hugs the root's bottom edge. The rest of the root above it stays empty.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public static int getColor(Context context, int colorRes) {
        // This theme overload of Resources.getColor needs API 23 or later.
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    /**
     * A dimension as a TextView.setTextSize value (sp).
     */
    public static float getTextSize(Context context, int dimenRes) {
        // getDimension gives pixels. Dividing by scaledDensity gives sp, so 32 px at scaledDensity
        // 2.0 gives 16.
        return context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Digits grouped by thousands: "150000" becomes "150,000". Other text is shown as it is.
     */
    public static String formatAmount(String amount) {
        // Only plain digit strings are formatted; "-5", "1.5" and "" come back unchanged. The
        // digits must fit in a long, or parseLong throws.
        if (amount == null || !amount.matches("\\d+")) {
            return amount;
        }
        // The grouping symbol and digits follow the default locale; "150,000" is the English form.
        return new DecimalFormat("#,###").format(Long.parseLong(amount));
    }

    /**
     * The drawable of the given name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.75 gives 44.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /**
     * The CoreHillaErrorType value of an error category name; 0 (Unknown) for any other text.
     */
    public static int getErrorType(String category) {
        // Exact, case-sensitive match. A null category matches nothing and gives Unknown.
        for (int i = 0; i < ERROR_NAMES.length; i++) {
            if (ERROR_NAMES[i].equals(category)) {
                return i;
            }
        }
        return CoreHillaErrorType.Unknown;
    }

    public static String getErrorMessage(int errorType) {
        // Out-of-range values, negative ones included, get the Unknown text.
        return errorType >= 0 && errorType < ERROR_MESSAGES.length ? ERROR_MESSAGES[errorType] : ERROR_MESSAGES[0];
    }
}
