/*
 * Receives the outcome of one EU location request for a GdprLocationChecker and activity. A
 * successful response goes to the checker, which stores and reports it; an error response or a
 * failed call reports UNKNOWN_LOCATION to the checker's listener instead.
 */
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.gdpr.model.GdprLocation;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.network.ResponseWithErrorHandling;

import okhttp3.Call;

class LocationResponseHandler extends ResponseWithErrorHandling<LocationEuropean, DefaultErrorModel> {
    final GdprLocationChecker owner;
    final Activity activity;

    LocationResponseHandler(GdprLocationChecker owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onErrorRequest(Call call, DefaultErrorModel error) {
        GdprLocation location = GdprLocation.UNKNOWN_LOCATION;
        // Saving UNKNOWN_LOCATION writes nothing, so a location stored earlier stays in
        // preferences while the listener hears the location is unknown.
        GdprLocationChecker.saveLocation(location);
        owner.listener.onLocationResult(activity, location);
    }

    @Override
    public void onResponseRequest(Call call, LocationEuropean result) {
        owner.handleLocationResponse(activity, result);
    }

    @Override
    public void onFailureRequest(Call call, Throwable throwable) {
        GdprLocation location = GdprLocation.UNKNOWN_LOCATION;
        GdprLocationChecker.saveLocation(location);
        owner.listener.onLocationResult(activity, location);
    }
}
