/*
 * WebViewClient whose only override hands page-start events to the base class unchanged.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageStartWebViewClient extends WebViewClient
{
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }
}
