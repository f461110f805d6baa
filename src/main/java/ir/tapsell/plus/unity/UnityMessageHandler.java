/*
 * Forwards SDK events to Unity by calling UnitySendMessage on the TapsellPlusManager game object.
 * The event name is the method, and the payload is a JSON string from Gson, except for initialize
 * success, which sends the network enum name. Each public notify method builds its payload and
 * goes through startSendMessageProcess, which catches send failures, reports them with the current
 * Unity activity and logs them instead of throwing.
 */
package ir.tapsell.plus.unity;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.report.ErrorReporter;
import ir.tapsell.plus.sentry.SentryLevel;
import ir.tapsell.plus.unityModels.ErrorWrapperModel;
import ir.tapsell.plus.unityModels.InitializeErrorModel;

public class UnityMessageHandler {

    private static UnityMessageHandler instance;

    public static UnityMessageHandler getInstance() {
        if (instance == null) {
            instance = new UnityMessageHandler();
        }

        return instance;
    }

    /**
     * Shared path for events whose payload is the whole TapsellPlusAdModel serialized as JSON.
     */
    private void sendAdModel(String functionName, TapsellPlusAdModel adModel) {
        startSendMessageProcess(functionName, new Gson().toJson(adModel));
    }

    /**
     * Unity-side method names must match these strings exactly. A failure is reported at ERROR
     * level and logged, and the event is not retried.
     */
    private void startSendMessageProcess(String functionName, String message) {
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", functionName, message);
        } catch (Exception exception) {
            ErrorReporter.getInstance().report(UnityPlayer.currentActivity, exception.getMessage(), SentryLevel.ERROR);
            Logger.logError("UnityMessageHandler", exception.getMessage(), exception);
        }
    }

    public void notifyAdMobNativeAdRequestResponse(AdMobNativeAdModel adMobNativeAdModel) {
        startSendMessageProcess("NotifyAdMobNativeAdRequestResponse", new Gson().toJson(adMobNativeAdModel));
    }

    public void notifyOnInitializeSuccess(AdNetworkEnum network) {
        // The payload is the bare enum name, such as TAPSELL, not JSON.
        startSendMessageProcess("NotifyOnInitializeSuccess", network.name());
    }

    public void notifyOnInitializeFailed(AdNetworkEnum network, AdNetworkError error) {
        // Only the error's message and domain are copied into the model before serialization.
        startSendMessageProcess("NotifyOnInitializeFailed", new Gson().toJson(new InitializeErrorModel(network, error.getErrorMessage(), error.getErrorDomain())));
    }

    public void notifyOnAdClosed(TapsellPlusAdModel adModel) {
        sendAdModel("NotifyOnAdClosed", adModel);
    }

    public void notifyTapsellNativeAdOpened(TapsellPlusNativeAdModel nativeAdModel) {
        startSendMessageProcess("NotifyTapsellNativeAdOpened", new Gson().toJson(nativeAdModel));
    }

    public void notifyOnRequestError(String zoneId, String error) {
        // The zone ID and error text are wrapped together so Unity receives both.
        startSendMessageProcess("NotifyOnRequestError", new Gson().toJson(new ErrorWrapperModel(zoneId, error)));
    }

    public void notifyOnAdOpened(TapsellPlusAdModel adModel) {
        sendAdModel("NotifyOnAdOpened", adModel);
    }

    public void notifyOnAdRewarded(TapsellPlusAdModel adModel) {
        sendAdModel("NotifyOnAdRewarded", adModel);
    }

    public void notifyOnAdShowError(TapsellPlusAdModel adModel) {
        sendAdModel("NotifyOnAdShowError", adModel);
    }

    public void notifyOnRequestResponse(TapsellPlusAdModel adModel) {
        startSendMessageProcess("NotifyOnRequestResponse", new Gson().toJson(adModel));
    }
}
