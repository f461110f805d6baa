package ir.tapsell.plus.unityModels;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * A failed start as the game receives it.
 */
public class InitializeErrorModel {
    private final AdNetworkEnum adNetwork;
    private final String errorMessage;
    private final String errorDomain;

    public InitializeErrorModel(AdNetworkEnum adNetwork, String errorMessage, String errorDomain) {
        this.adNetwork = adNetwork;
        this.errorMessage = errorMessage;
        this.errorDomain = errorDomain;
    }
}
