/*
 * Converts a TapsellPlusBannerType into the size value each ad network's API expects: a text
 * label, a Google AdSize, a Mintegral BannerSize, a UnityBannerSize, an AppLovinAdSize or a
 * Tapsell TapsellBannerType. Each method is a separate switch with no shared state. Each method
 * returns null for a type its network has no entry for, so callers must null-check the result. The
 * supported sets differ: BANNER_468x60 maps for Google and Unity but gives null for AppLovin and
 * Tapsell. A null argument throws NullPointerException, because a Java switch on an enum
 * dereferences it.
 */
package ir.tapsell.plus.banner;

import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdSize;
import com.mbridge.msdk.out.BannerSize;
import com.unity3d.services.banners.UnityBannerSize;

import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerType;

public abstract class BannerSizeUtils {

    /**
     * get a readable banner size, or null if the type has none.
     */
    public static String toSizeString(TapsellPlusBannerType bannerSize) {
        // The label joins width and height with an asterisk, so BANNER_728x90 gives "728*90";
        // BANNER_320x90 has no case and falls to the default, returning null.
        switch (bannerSize) {

            case BANNER_320x50:
                return "320*50";
            case BANNER_468x60:
                return "468*60";
            case BANNER_728x90:
                return "728*90";
            case BANNER_250x250:
                return "250*250";
            case BANNER_300x250:
                return "300*250";
            case BANNER_320x100:
                return "320*100";
            case BANNER_160x600:
                return "160*600";
            default:
                return null;
        }
    }

    /**
     * Returns one of Google's predefined AdSize constants; 250x250, 160x600 and 320x90 have no
     * case here and yield null.
     */
    public static AdSize toAdSize(TapsellPlusBannerType bannerSize) {
        switch (bannerSize) {

            case BANNER_320x50:
                return AdSize.BANNER;
            case BANNER_468x60:
                return AdSize.FULL_BANNER;
            case BANNER_728x90:
                return AdSize.LEADERBOARD;
            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_320x100:
                return AdSize.LARGE_BANNER;
            default:
                return null;
        }
    }


    // the first argument is the Mintegral banner type, then width and height
    public static BannerSize toBannerSize(TapsellPlusBannerType bannerSize) {
        // This is the only method with a case for BANNER_320x90. It has no default, so a type
        // without a case leaves the switch and reaches the final return null.
        switch (bannerSize) {
            case BANNER_320x90:
                // Entries with a fixed type code pass 0, 0 for width and height, while entries
                // built with 5 carry the exact dimensions, for example 728, 90.
                return new BannerSize(1,
                        0, 0);
            case BANNER_320x50:
                return new BannerSize(4,
                        0, 0);
            case BANNER_728x90:
                return new BannerSize(5,
                        728, 90);
            case BANNER_300x250:
                return new BannerSize(2,
                        0, 0);
            case BANNER_250x250:
                return new BannerSize(5,
                        250, 250);
            case BANNER_320x100:
                return new BannerSize(5,
                        320, 100);
            case BANNER_468x60:
                return new BannerSize(5,
                        468, 60);
            case BANNER_160x600:
                return new BannerSize(5,
                        160, 600);
        }

        return null;
    }

    public static UnityBannerSize toUnityBannerSize(TapsellPlusBannerType bannerSize){
        // Builds each size from an explicit width and height; only 320x50, 468x60 and 728x90 are
        // covered.
        switch (bannerSize){
            case BANNER_320x50:
                return new UnityBannerSize(320,50);
            case BANNER_468x60:
                return new UnityBannerSize(468,60);
            case BANNER_728x90:
               return new UnityBannerSize(728,90);
            default:
                return null;
        }
    }

    public static AppLovinAdSize toAppLovinAdSize(TapsellPlusBannerType bannerSize){
        // Three types have AppLovin constants: 728x90 maps to LEADER and 300x250 to MREC.
        switch (bannerSize){
            case BANNER_320x50:
                return AppLovinAdSize.BANNER;
            case BANNER_728x90:
                return AppLovinAdSize.LEADER;
            case BANNER_300x250:
                return AppLovinAdSize.MREC;
            default:
                return null;
        }
    }

    public static TapsellBannerType toTapsellBannerType(TapsellPlusBannerType bannerSize){
        // Maps four sizes to the Tapsell constant of the same name; other sizes, such as 728x90,
        // return null.
        switch (bannerSize){
            case BANNER_320x50:
                return TapsellBannerType.BANNER_320x50;
            case BANNER_320x100:
                return TapsellBannerType.BANNER_320x100;
            case BANNER_250x250:
                return TapsellBannerType.BANNER_250x250;
            case BANNER_300x250:
                return TapsellBannerType.BANNER_300x250;
            default:
                return null;
        }
    }

}
