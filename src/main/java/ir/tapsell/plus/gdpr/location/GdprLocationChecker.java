/*
 * Asks the server through NetworkClient whether the device is inside the EU, stores the answer
 * under PREF_GDPR_LOCATION and passes it to a LocationResultListener. LocationResponseHandler
 * calls back into this class for the outcome, and getSavedLocation reads the stored value back
 * through GdprMapper.
 */
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.gdpr.model.GdprLocation;
import ir.tapsell.plus.gdpr.store.GdprMapper;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.network.NetworkClient;

public class GdprLocationChecker {
    LocationResultListener listener;

    public GdprLocationChecker(LocationResultListener listener) {
        this.listener = listener;
    }

    public static GdprLocation getSavedLocation() {
        String loc = PreferencesHelper.getInstance().getString("PREF_GDPR_LOCATION","");
        // A missing or empty preference means nothing was stored; any other string goes to
        // GdprMapper, which gives null for a name it has no entry for.
        if (loc == null || loc.isEmpty()) return GdprLocation.UNKNOWN_LOCATION;
        else return GdprMapper.getInstance().getLocationByName(loc);
    }

    static void saveLocation(GdprLocation loc) {
        // UNKNOWN_LOCATION matches no case, so any previously stored value is left unchanged.
        switch (loc){
            case INSIDE_EU:
                PreferencesHelper.getInstance().putString("PREF_GDPR_LOCATION", "GDPR_EU");
                break;
            case OUTSIDE_EU:
                PreferencesHelper.getInstance().putString("PREF_GDPR_LOCATION", "GDPR_OUTSIDE_EU");
                break;
        }
    }

    public void requestLocation(Activity activity) {
        NetworkClient.checkEuropeanLocation(new LocationResponseHandler(this, activity));
    }

    public void handleLocationResponse(Activity activity, LocationEuropean result) {
        // true maps to INSIDE_EU and false to OUTSIDE_EU; saving before notifying lets
        // getSavedLocation see the new value inside the listener.
        GdprLocation loc = result.result?GdprLocation.INSIDE_EU:GdprLocation.OUTSIDE_EU;
        saveLocation(loc);
        listener.onLocationResult(activity, loc);
    }
}
