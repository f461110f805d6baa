/*
 * Exposes three methods to a WebView page's JavaScript, each taking a JSON string, parsing it into
 * a model type and handing the result to the WebCallback. The page selects the model type by which
 * method it calls; with no callback set, all three do nothing.
 */
package app.web;

import android.webkit.JavascriptInterface;

import app.api.model.PaymanInfo;
import app.api.model.PaymanStatusInfo;
import app.sdk.core.crypto.BodySerializerFactory;
import app.sdk.core.net.request.JsonConverterBuilder;

import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

public class JsBridge
{
    public WebCallback callback;

    public JsBridge(WebCallback callback)
    {
        this.callback = callback;
    }

    public final <T> T parseJson(String json, Class<T> cls)
    {
        if (json == null)
            return null;

        // Any parse failure is printed and turned into null, so callbacks receive null both for
        // null input and for JSON that does not parse.
        try
        {
            // Reuses the body serializer's JSON parser, so parsing follows its settings.
            return BodySerializerFactory.create(new JsonConverterBuilder().build()).converter.fromJson(json, cls);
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
        if (callback != null)
            callback.onIpgCallback(json != null ? parseJson(json, CoreIpgCallbackModel.class) : null);
    }

    @JavascriptInterface
    public void directDebitCallback(String json)
    {
        if (callback != null)
            callback.onDirectDebitCallback(json != null ? parseJson(json, PaymanInfo.class) : null);
    }

    @JavascriptInterface
    public void VDDCallback(String json)
    {
        if (callback != null)
            callback.onVddCallback(json != null ? parseJson(json, PaymanStatusInfo.class) : null);
    }

    /**
     * The page's three results: a new mandate, a VAS mandate's status and a bank payment.
     */
    public interface WebCallback
    {
        void onDirectDebitCallback(PaymanInfo paymanInfo);

        void onVddCallback(PaymanStatusInfo paymanStatusInfo);

        void onIpgCallback(CoreIpgCallbackModel ipgCallbackModel);
    }
}
