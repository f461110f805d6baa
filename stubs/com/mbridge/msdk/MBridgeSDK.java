/*
 * Stand-in for the Mintegral SDK (ad services are not rebuilt here). init needs an app id and key;
 * the handlers and banners load only after it (see MBridgeIds).
 */
package com.mbridge.msdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private boolean initialized;
    private int consentStatus;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Map<String, String> config, Application application, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isEmpty(config.get("appId")) || isEmpty(config.get("appKey"))) {
                listener.onInitFail("app id or app key missing");
            } else {
                initialized = true;
                listener.onInitSuccess();
            }
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
