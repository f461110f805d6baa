package ir.lornelix.core.layout.costum;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the bank and mandate pages.
 */
public class AdvancedWebView extends WebView {
    /**
     * With only this constructor it cannot be inflated from XML.
     */
    public AdvancedWebView(Context context) {
        super(context);
    }
}
