/*
 * Shows a payment, direct-debit or info page in a WebView built entirely in code, with a header, a
 * URL bar, a certificate icon and a progress overlay. The page reports results through a JsBridge
 * registered as "LornelixSdk". Each bridge callback first calls isStartOrigin, which compares the
 * volatile pageUrl with the URL_ADDRESS extra, and only then sets a result and finishes. The
 * WebViewClient updates pageUrl and shows the progress overlay on each page start, and hides the
 * overlay only after a load that was not redirected. It also routes every navigation back through
 * webView.loadUrl so the URL bar follows. Back press returns a cancel result, and onDestroy
 * removes the bridge.
 */
package ir.lornelix.core.activities.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.service.util.LorneLixUtils;
import app.web.DismissClickListener;
import app.web.JsBridge;
import app.web.PageStartWebViewClient;
import app.api.model.PaymanInfo;
import app.api.model.PaymanStatusInfo;
import app.payment.ui.BasePaymentActivity;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.layout.costum.AdvancedWebView;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.types.CoreHillaErrorType;

public class LorneLixWebActivity extends BasePaymentActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate through findViewById; onClick and onDestroy depend on that having run.
     */
    public AdvancedWebView webView;
    public ImageView certificateImage;
    /**
     * The page the web view shows now, set as each page starts; the bridge reads it on its own
     * thread.
     */
    public volatile String pageUrl;

    @Override
    public void onClick(View v) {
        // Only the certificate icon has a popup; it appears only when the inflater service is
        // available.
        if (v.getId() == R.id.imgCertificate) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View popupView = inflater.inflate(R.layout.layout_popup, null);
                TextView txtCertificate = popupView.findViewById(R.id.txtCertificate);
                TextView txtExit = popupView.findViewById(R.id.txtExit);
                final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertThem).setCancelable(true).
                        setView(popupView).create();
                // When the web view has no certificate yet, the popup keeps the text from the
                // layout.
                if (webView.getCertificate() != null)
                    txtCertificate.setText(webView.getCertificate().toString());
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                txtExit.setOnClickListener(new DismissClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root RelativeLayout holds the content column and, added later so it draws on top, a
        // full-screen progress overlay.
        RelativeLayout root = LorneLixUtils.createRootLayout(this);
        LinearLayout content = LorneLixUtils.createLinearContentLayout(this, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView txtHeader = new TextView(this);
        txtHeader.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtHeader.setId(R.id.txtHeader1);
        txtHeader.setText(R.string.payment);
        txtHeader.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_15));
        txtHeader.setPadding(0, 0, 0, Math.round(getResources().getDimension(R.dimen.p_8)));
        LinearLayout.LayoutParams lpTxtHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTxtHeader.topMargin = Math.round(getResources().getDimension(R.dimen.m_27));
        lpTxtHeader.gravity = Gravity.CENTER;
        txtHeader.setLayoutParams(lpTxtHeader);
        content.addView(txtHeader);
        View viewLine1 = new View(this);
        viewLine1.setId(R.id.viewLine1);
        viewLine1.setBackgroundResource(R.color.line);
        LinearLayout.LayoutParams lpViewLine1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(getResources().getDimension(R.dimen.h_1)));
        lpViewLine1.leftMargin = Math.round(getResources().getDimension(R.dimen.m_32));
        lpViewLine1.rightMargin = Math.round(getResources().getDimension(R.dimen.m_32));
        lpViewLine1.topMargin = Math.round(getResources().getDimension(R.dimen.m_10));
        viewLine1.setLayoutParams(lpViewLine1);
        content.addView(viewLine1);
        RelativeLayout rlWebUrl = new RelativeLayout(this);
        rlWebUrl.setId(R.id.rlWebUrl);
        LinearLayout.LayoutParams lpRlWebUrl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRlWebUrl.bottomMargin = Math.round(getResources().getDimension(R.dimen.m_16));
        rlWebUrl.setLayoutParams(lpRlWebUrl);
        TextView txtWebUrl = new TextView(this);
        txtWebUrl.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtWebUrl.setId(R.id.txtWebUrl);
        txtWebUrl.setBackgroundResource(android.R.color.white);
        txtWebUrl.setLines(1);
        txtWebUrl.setMaxLines(1);
        // The wider left padding keeps the URL text clear of the certificate icon, which is pinned
        // to the left edge of the same RelativeLayout.
        txtWebUrl.setPadding(Math.round(getResources().getDimension(R.dimen.p_36)), Math.round(getResources().getDimension(R.dimen.p_12)), Math.round(getResources().getDimension(R.dimen.p_12)), Math.round(getResources().getDimension(R.dimen.p_12)));
        txtWebUrl.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.t_12));
        txtWebUrl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rlWebUrl.addView(txtWebUrl);
        ImageView imgCertificate = new ImageView(this);
        imgCertificate.setId(R.id.imgCertificate);
        imgCertificate.setImageResource(R.drawable.ic_certificate);
        RelativeLayout.LayoutParams lpImgCertificate = new RelativeLayout.LayoutParams(Math.round(getResources().getDimension(R.dimen.w_24)), Math.round(getResources().getDimension(R.dimen.h_24)));
        lpImgCertificate.leftMargin = Math.round(getResources().getDimension(R.dimen.m_6));
        lpImgCertificate.addRule(RelativeLayout.CENTER_VERTICAL);
        lpImgCertificate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgCertificate.setLayoutParams(lpImgCertificate);
        rlWebUrl.addView(imgCertificate);
        content.addView(rlWebUrl);
        AdvancedWebView advancedWebView = new AdvancedWebView(this);
        advancedWebView.setId(R.id.webview);
        // MATCH_PARENT height lets the web view take the space left below the header, line and URL
        // bar.
        advancedWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(advancedWebView);
        root.addView(content);
        LinearLayout llProgress = new LinearLayout(this);
        llProgress.setGravity(Gravity.CENTER);
        llProgress.setId(R.id.llProgress);
        llProgress.setOrientation(LinearLayout.VERTICAL);
        llProgress.setBackgroundResource(R.color.activity_transparent);
        RelativeLayout.LayoutParams lpLlProgress = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpLlProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
        llProgress.setLayoutParams(lpLlProgress);
        ImageView imgProgress = new ImageView(this);
        imgProgress.setId(R.id.imgProgress);
        imgProgress.setImageResource(R.drawable.ic_logo);
        imgProgress.setLayoutParams(new LinearLayout.LayoutParams(Math.round(getResources().getDimension(R.dimen.w_48)), Math.round(getResources().getDimension(R.dimen.h_48))));
        llProgress.addView(imgProgress);
        TextView txtProgress = new TextView(this);
        txtProgress.setTextSize(LorneLixUtils.getTextSize(this, R.dimen.progress_text));
        txtProgress.setId(R.id.txtProgress);
        txtProgress.setText(R.string.progress);
        txtProgress.setTextColor(LorneLixUtils.getColor(this, R.color.text_font));
        txtProgress.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llProgress.addView(txtProgress);
        root.addView(llProgress);
        setContentView(root);
        // For TYPE_DIRECTDEBIT the header shows the TITLE extra when it is given, and the
        // payman_form string otherwise.
        if (getIntent().hasExtra("WEB_TYPE") && getIntent().getStringExtra("WEB_TYPE").equals("TYPE_DIRECTDEBIT")) {
            if (getIntent().hasExtra("TITLE"))
                ((TextView) findViewById(R.id.txtHeader1)).setText(getIntent().getStringExtra("TITLE"));
            else
                ((TextView) findViewById(R.id.txtHeader1)).setText(getResources().getText(R.string.payman_form));
        }
        // TYPE_INFO hides the header, the divider and the URL bar, so only the page is shown.
        if (getIntent().hasExtra("WEB_TYPE") && getIntent().getStringExtra("WEB_TYPE").equals("TYPE_INFO")) {
            findViewById(R.id.rlWebUrl).setVisibility(View.GONE);
            findViewById(R.id.viewLine1).setVisibility(View.GONE);
            findViewById(R.id.txtHeader1).setVisibility(View.GONE);
        }
        // These lookups find the views created above by id, so the ids set there and here must
        // match.
        webView = findViewById(R.id.webview);
        certificateImage = findViewById(R.id.imgCertificate);
        // The overlay shows before the first load and is hidden only by finishPageLoading from
        // onPageFinished.
        showProgress();
        certificateImage.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the bridge to work; file-URL and universal access from file
        // URLs stay off while file and content access stay on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.addJavascriptInterface(new JsBridge(new JsBridge.WebCallback() {
            @Override
            public void onDirectDebitCallback(PaymanInfo paymanInfo) {
                // A callback from a page outside the start origin returns at once, with no result
                // set and no finish.
                if (!isStartOrigin())
                    return;
                // A null info still finishes with RESULT_OK, but the intent has no
                // LORNELIX_PAYMENT_MODEL extra.
                if (paymanInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("LORNELIX_PAYMENT_MODEL", paymanInfo);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
            }

            @Override
            public void onVddCallback(PaymanStatusInfo paymanStatusInfo) {
                if (!isStartOrigin())
                    return;
                if (paymanStatusInfo != null) {
                    Intent intent = new Intent();
                    // Only the status field of the info goes back to the caller.
                    intent.putExtra("LORNELIX_VAS_DIRECTDEBIT_STATUS", paymanStatusInfo.status);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
            }

            @Override
            public void onIpgCallback(CoreIpgCallbackModel ipgCallbackModel) {
                if (!isStartOrigin())
                    return;
                if (ipgCallbackModel != null) {
                    // Only status code 400 reports LORNELIX_PAYMENT_STATUS true. Any other code
                    // reports false and also opens FailedResultActivity.
                    if (ipgCallbackModel.getStatusCode() == 400) {
                        Intent intent = new Intent();
                        intent.putExtra("LORNELIX_PAYMENT_MODEL", ipgCallbackModel);
                        intent.putExtra("LORNELIX_PAYMENT_STATUS", true);
                        setResult(RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent(LorneLixWebActivity.this, FailedResultActivity.class);
                        // Terminal name and number come from this activity's own launch intent,
                        // because the callback model does not carry them.
                        if (getIntent().getStringExtra("TERMINAL_NAME") != null)
                            intent.putExtra("TERMINAL_NAME", getIntent().getStringExtra("TERMINAL_NAME"));
                        if (getIntent().getStringExtra("TERMINAL_NUMBER") != null)
                            intent.putExtra("TERMINAL_NUMBER", getIntent().getStringExtra("TERMINAL_NUMBER"));
                        if (ipgCallbackModel.getTransactionId() != null)
                            intent.putExtra("TRANSACTION_NUMBER", ipgCallbackModel.getTransactionId());
                        if (ipgCallbackModel.getReturnAmount() != null)
                            intent.putExtra("AMOUNT", ipgCallbackModel.getReturnAmount());
                        if (ipgCallbackModel.getReturnRrn() != null)
                            intent.putExtra("BANK_REFERENCE_NUMBER", ipgCallbackModel.getReturnRrn());
                        // A separate intent carries the result to the caller, while the first one
                        // only launches the failure screen.
                        Intent intent1 = new Intent();
                        intent1.putExtra("LORNELIX_PAYMENT_MODEL", ipgCallbackModel);
                        intent1.putExtra("LORNELIX_PAYMENT_STATUS", false);
                        setResult(RESULT_OK, intent1);
                        // startActivity is posted to the UI thread, while finish below runs at
                        // once on the bridge's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                            }
                        });
                    }
                }
                // When the model is null, finish runs without setResult, so the caller gets the
                // default RESULT_CANCELED.
                finish();
            }
        }), "LornelixSdk");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PageStartWebViewClient() {
            // loading becomes true after a finished load with no redirect pending. redirected
            // marks a navigation that was overridden before the current page finished, so that
            // page's onPageFinished leaves the overlay up. For example, page A starts, is
            // redirected to B and then finishes: the else branch clears redirected, B starts, and
            // B's finish hides the overlay.
            boolean loading = false, redirected;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!redirected)
                    loading = true;
                if (loading && !redirected) {
                    finishPageLoading(LorneLixWebActivity.this);
                } else {
                    redirected = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated when each page starts, so isStartOrigin checks the page now loading and
                // not the last finished one.
                pageUrl = url;
                loading = false;
                startPageLoading(LorneLixWebActivity.this);
            }

            // These overrides only delegate to PageStartWebViewClient and add no behaviour of
            // their own.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A navigation that comes before the current page finished counts as a redirect; a
                // link followed after a finished load does not.
                if (!loading)
                    redirected = true;
                loading = false;
                // Loading the URL here and returning true keeps every navigation inside this web
                // view and keeps the URL bar in step with it.
                webView.loadUrl(request.getUrl().toString());
                txtWebUrl.setText(request.getUrl().toString());
                return true;
            }

            // The string-URL variant that older platform versions call, with the same logic as
            // above.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!loading)
                    redirected = true;
                loading = false;
                webView.loadUrl(url);
                txtWebUrl.setText(url);
                return true;
            }
        });
        // URL_ADDRESS is both the first page and the origin that every bridge callback is checked
        // against.
        String url = getIntent().getStringExtra("URL_ADDRESS");
        txtWebUrl.setText(url);
        // Set before the first load so an origin check that runs before onPageStarted still has a
        // value to compare.
        pageUrl = url;
        webView.loadUrl(url);
        applyCustomization();
    }

    /**
     * Whether the page shown has the scheme, host and port of the page this screen was started
     * with; a result the bridge hears from any other page is ignored.
     */
    public final boolean isStartOrigin() {
        // String.valueOf turns a missing URL into the text "null", so parse never gets null; a
        // start URL without a host always gives false.
        Uri start = Uri.parse(String.valueOf(getIntent().getStringExtra("URL_ADDRESS")));
        Uri page = Uri.parse(String.valueOf(pageUrl));
        // Host and scheme compare case-insensitively and ports compare exactly. A host that
        // differs only in case, with no explicit port on either side (-1 on both), passes; the
        // same host over another scheme fails.
        return start.getHost() != null && start.getHost().equalsIgnoreCase(page.getHost()) && start.getPort() == page.getPort()
                && String.valueOf(start.getScheme()).equalsIgnoreCase(page.getScheme());
    }

    /**
     * Static helpers that the anonymous web client calls with the outer instance.
     */
    public static void startPageLoading(LorneLixWebActivity lorneLixWebActivity) {
        lorneLixWebActivity.showProgress();
    }

    public static void finishPageLoading(LorneLixWebActivity lorneLixWebActivity) {
        lorneLixWebActivity.hideProgress();
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported with RESULT_OK, so the caller has to read FAILED and ERROR_TYPE and
        // not rely on the result code; super then closes the activity.
        Intent intent = new Intent();
        intent.putExtra("FAILED", true);
        intent.putExtra("ERROR_MESSAGE", "Canceled by user");
        intent.putExtra("ERROR_TYPE", CoreHillaErrorType.CanceledByUser);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The bridge is removed before super.onDestroy, so no callback reaches this activity once
        // it is destroyed.
        webView.removeJavascriptInterface("LornelixSdk");
        super.onDestroy();
    }
}
