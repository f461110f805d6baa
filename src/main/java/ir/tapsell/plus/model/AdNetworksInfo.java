package ir.tapsell.plus.model;

/**
 * The app's ids in each ad network, read by the adapters when they start their SDK.
 */
public class AdNetworksInfo {
    public String appLovinId;
    public String mintegralId;
    /**
     * Two networks take a second value along with the app's id.
     */
    public String mintegralKey;
    public String chartBoostId;
    public String chartBoostSig;
    public String unityAdId;
}
