/*
 * Receives the EU location outcome with the activity that asked for it.
 */
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.gdpr.model.GdprLocation;

public interface LocationResultListener {
    void onLocationResult(Activity activity, GdprLocation result);
}
