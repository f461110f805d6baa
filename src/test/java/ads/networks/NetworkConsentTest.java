package ads.networks;

import static org.junit.Assert.assertEquals;

import ir.tapsell.plus.gdpr.handler.GdprHandler;
import ir.tapsell.plus.model.AdNetworkEnum;

import org.junit.Test;

/** The consent reaches the consent manager of every network the start registered. */
public class NetworkConsentTest extends NetworksTestBase {
    private static final AdNetworkEnum[] NETWORKS = {AdNetworkEnum.APPLOVIN, AdNetworkEnum.MINTEGRAL,
            AdNetworkEnum.FACEBOOK, AdNetworkEnum.CHARTBOOST, AdNetworkEnum.UNITY_ADS};

    @Test
    public void everyNetworkReceivesTheConsent() {
        // Setting true and then false makes a manager that always reports approval fail the second
        // pass.
        for (boolean consent : new boolean[]{true, false}) {
            GdprHandler.getInstance().setConsent(activity, consent);
            for (AdNetworkEnum network : NETWORKS) {
                // The network's name labels which manager failed.
                assertEquals(network.name(), consent, GdprHandler.getInstance().getManager(network).isGDPRApproved());
            }
        }
    }
}
