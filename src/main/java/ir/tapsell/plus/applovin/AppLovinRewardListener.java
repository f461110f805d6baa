package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

import java.util.Map;

/**
 * Maps the AppLovin reward-validation outcomes for a rewarded show onto the adapter. Only
 * userRewardVerified grants a reward, through onRewarded with the zone id. Over-quota and rejected
 * responses are only logged with the response map, so the user gets neither a reward nor a failure
 * event. A validation request that fails outright is reported as a show failure carrying the
 * response code.
 */
class AppLovinRewardListener implements AppLovinAdRewardListener {

    final AppLovinRewardedAdapter adapter;
    final AdNetworkShowParams showParams;

    AppLovinRewardListener(AppLovinRewardedAdapter adapter, AdNetworkShowParams showParams) {
        this.adapter = adapter;
        this.showParams = showParams;
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map response) {
        Logger.log(false, "AppLovinRewardedVideo", "Reward validation request exceeded quota with response: " + response);
    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map response) {
        Logger.log(false, "AppLovinRewardedVideo", "Reward validation request was rejected with response: " + response);
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map response) {
        Logger.log(false, "AppLovinRewardedVideo", "userRewardVerified");
        this.adapter.onRewarded(new AdEvent(this.showParams.getAdNetworkZoneId()));
    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int responseCode) {
        Logger.log(false, "AppLovinRewardedVideo", "Reward validation request failed with error code: " + responseCode);

        // responseCode becomes the error code of the failure event, the same way load failures
        // pass the SDK code.
        this.adapter.onShowFailed(new AdFailedEvent(
                this.showParams.getAdNetworkZoneId(),
                AdNetworkEnum.APPLOVIN,
                responseCode,
                "validationRequestFailed"));
    }
}
