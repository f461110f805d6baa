package app.web;

import android.webkit.JavascriptInterface;

import app.api.model.PaymanInfo;
import app.api.model.PaymanStatusInfo;
import app.data.RequestEncryptor;
import app.network.service.RequestBuilder;

import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

/**
 * Exposed to page script; each method turns a JSON string into a model and hands it to the
 * callback.
 */
public class JsBridge
{
    public WebCallback callback;

    public JsBridge(WebCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Returns null for null or unparsable JSON, so callbacks must accept null models.
     */
    public final <T> T parseJson(String json, Class<T> cls)
    {
        if (json == null)
            return null;

        try
        {
            // Reuses the encryptor's JSON parser, so parsing follows its settings.
            return RequestEncryptor.getInstance(new RequestBuilder().build()).parser.fromJson(json, cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void ipgCallback(String json)
    {
        // The callback must be a LorneLixWebActivity.BridgeCallback, or the cast throws on the
        // script's thread.
        if (callback != null)
            ((LorneLixWebActivity.BridgeCallback) callback).onIpgCallback(json != null ? parseJson(json, CoreIpgCallbackModel.class) : null);
    }

    @JavascriptInterface
    public void directDebitCallback(String json)
    {
        if (callback != null)
            ((LorneLixWebActivity.BridgeCallback) callback).onDirectDebitCallback(json != null ? parseJson(json, PaymanInfo.class) : null);
    }

    @JavascriptInterface
    public void VDDCallback(String json)
    {
        if (callback != null)
            ((LorneLixWebActivity.BridgeCallback) callback).onVddCallback(json != null ? parseJson(json, PaymanStatusInfo.class) : null);
    }

    public interface WebCallback
    {
    }
}
