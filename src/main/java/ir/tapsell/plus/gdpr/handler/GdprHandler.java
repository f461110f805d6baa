/*
 * Singleton that decides GDPR consent and pushes it to every loaded ad-network manager. start uses
 * the stored status when it is known; otherwise it uses a saved location or asks
 * GdprLocationChecker, whose result comes back through onLocationResult. Inside the EU a dialog is
 * shown, and its onConfirm or onReject settles consent; an unknown location declines and any other
 * location approves. Each path that settles consent goes through applyConsent and then calls the
 * stored callback's onCompleted when one is set.
 */
package ir.tapsell.plus.gdpr.handler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ir.tapsell.plus.GdprCallback;
import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.gdpr.dialog.GdprDialogListener;
import ir.tapsell.plus.gdpr.dialog.GdprDialogManager;
import ir.tapsell.plus.gdpr.location.GdprLocationChecker;
import ir.tapsell.plus.gdpr.location.LocationResultListener;
import ir.tapsell.plus.gdpr.model.GdprLocation;
import ir.tapsell.plus.gdpr.model.GdprStatus;
import ir.tapsell.plus.gdpr.store.GdprMapper;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.util.Map;

public class GdprHandler implements LocationResultListener, GdprDialogListener {

    private static GdprHandler instance;
    /**
     * Last status set in memory; isApproved ignores it and reads preferences again.
     */
    private static GdprStatus status = GdprStatus.GDPR_UNKNOWN;
    private GdprCallback callback;

    /**
     * Returning right after showing the dialog leaves completion to onConfirm or onReject.
     */
    private void handleLocation(Activity activity, GdprLocation location) {
        try {
            if (location == GdprLocation.INSIDE_EU) {
                new GdprDialogManager(activity, this).showDialog();
                return;
            } else if (location == GdprLocation.UNKNOWN_LOCATION) {
                applyConsent(activity, false);
                if (getCallback() == null) {
                    return;
                }
            } else {
                applyConsent(activity, true);
                if (getCallback() == null) {
                    return;
                }
            }
            getCallback().onCompleted();
        } catch (NullPointerException e) {
            // A failure here declines consent and still calls onCompleted, so a caller waiting on
            // the callback is not left hanging.
            Log.e("GDPR", "activity destroyed and can not continue gdpr handling because of that gdpr set false");
            applyConsent(activity, false);
            if (getCallback() != null) {
                getCallback().onCompleted();

            }
        } catch (Exception e) {
            Log.e("GDPR", "unexpected error occurred and can not continue gdpr handling because of that gdpr set false");
            applyConsent(activity, false);
            if (getCallback() != null) {
                getCallback().onCompleted();

            }
        }
    }

    /**
     * Persists 2 for approved and 1 for declined. Approval also triggers collectDeviceInfo, which
     * needs ConfigManager.init to have built userInfo. Only managers already added through
     * loadManager receive the consent; networks loaded afterwards get nothing from this call.
     */
    private static void applyConsent(Context context, boolean consent) {
        status = consent ? GdprStatus.GDPR_APPROVED : GdprStatus.GDPR_DECLINE;
        PreferencesHelper.getInstance().putInt("PREF_GDPR_CONSENT", consent ? 2 : 1);
        if (consent) {
            ConfigManager.getInstance().collectDeviceInfo(context);
        }
        for (Map.Entry<AdNetworkEnum, GeneralGdprManager<?>> entry : GdprManagerRegistry.getInstance().getManagers().entrySet()) {
            GeneralGdprManager<?> manager = entry.getValue();
            manager.setConsent(context, consent);
        }
    }

    public static GdprHandler getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new GdprHandler();
        }
    }

    public GeneralGdprManager<?> getManager(AdNetworkEnum adNetwork) {
        return GdprManagerRegistry.getInstance().getManager(adNetwork);
    }

    @Override
    public void onConfirm(Activity activity) {
        applyConsent(activity, true);
        if (getCallback() != null) {
            getCallback().onCompleted();
        }
    }

    public void start(Activity activity, GdprCallback callback) {
        setCallback(callback);

        // The stored code is mapped by GdprMapper, and the static status is refreshed from it
        // here.
        status = loadStatus();
        if (status == GdprStatus.GDPR_UNKNOWN) {
            GdprLocation savedLocation = GdprLocationChecker.getSavedLocation();

            // With no saved location, the check runs asynchronously and handling continues in
            // onLocationResult.
            if (savedLocation == GdprLocation.UNKNOWN_LOCATION)
                new GdprLocationChecker(this).requestLocation(activity);
            else
                handleLocation(activity, savedLocation);

        } else {
            // A known stored status completes at once without touching the managers.
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }

    @Override
    public void onLocationResult(Activity activity, GdprLocation location) {
        Log.e("LOCStat", "in updating location: " + location.name());
        handleLocation(activity, location);
    }

    /**
     * Sets consent directly, skipping the location check and without calling the callback.
     */
    public void setConsent(Context context, boolean status) {
        applyConsent(context, status);
    }

    @Override
    public void onReject(Activity activity) {
        applyConsent(activity, false);
        if (getCallback() != null) {
            getCallback().onCompleted();
        }
    }

    /**
     * A manager must be loaded before consent is applied in order to receive it.
     */
    public void loadManager(AdNetworkEnum adNetwork) {
        GdprManagerRegistry.getInstance().loadManager(adNetwork);
    }

    public boolean isApproved() {
        return loadStatus() == GdprStatus.GDPR_APPROVED;
    }

    private static GdprStatus loadStatus() {
        int code = PreferencesHelper.getInstance().getInt("PREF_GDPR_CONSENT");
        return GdprMapper.getInstance().getStatusByCode(code);
    }

    private GdprCallback getCallback() {
        return callback;
    }

    private void setCallback(GdprCallback callback) {
        this.callback = callback;
    }
}
