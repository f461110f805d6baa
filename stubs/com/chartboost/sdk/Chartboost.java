/*
 * Stand-in for the Chartboost SDK (ad services are not rebuilt here). It needs an app id and
 * signature; a cache answers later on the main thread through the one delegate: a location
 * containing "nofill" finds no ad, any other is cached. A location containing "noshow" is cached
 * but never available to show. A show plays the cached ad at once.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.GDPR;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static boolean started;
    private static ChartboostDelegate delegate;
    private static CBLogging.Level loggingLevel = CBLogging.Level.NONE;
    private static GDPR dataUseConsent;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
    }

    /**
     * The level is stored but no output follows from it, unlike Chartboost, which logs at that
     * level.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void addDataUseConsent(Context context, GDPR consent) {
        dataUseConsent = consent;
    }

    public static void cacheInterstitial(String location) {
        post(() -> {
            CBError.CBImpressionError error = cache(interstitials, location);
            if (error != null) {
                delegate.didFailToLoadInterstitial(location, error);
            } else {
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return available(interstitials, location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            post(() -> {
                delegate.willDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
            });
        }
    }

    public static void cacheRewardedVideo(String location) {
        post(() -> {
            CBError.CBImpressionError error = cache(rewardedVideos, location);
            if (error != null) {
                delegate.didFailToLoadRewardedVideo(location, error);
            } else {
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return available(rewardedVideos, location);
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            post(() -> {
                delegate.willDisplayVideo(location);
                delegate.didCompleteRewardedVideo(location, 1);
                delegate.didDismissRewardedVideo(location);
            });
        }
    }

    private static CBError.CBImpressionError cache(Set<String> cached, String location) {
        if (!started) {
            return CBError.CBImpressionError.SESSION_NOT_STARTED;
        }
        if (location.contains("nofill")) {
            return CBError.CBImpressionError.NO_AD_FOUND;
        }
        cached.add(location);
        return null;
    }

    private static boolean available(Set<String> cached, String location) {
        return cached.contains(location) && !location.contains("noshow");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
