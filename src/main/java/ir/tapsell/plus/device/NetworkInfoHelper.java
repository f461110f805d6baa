/*
 * Reads the carrier name and the data network type from the TelephonyManager system service
 * obtained through the given context.
 */
package ir.tapsell.plus.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public abstract class NetworkInfoHelper {


    /**
     * Returns 0 when READ_PHONE_STATE is not granted; otherwise it uses getDataNetworkType on API
     * 24 (N) and later, and the older getNetworkType below that.
     */
    private static int getNetworkType(TelephonyManager telephonyManager, Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return telephonyManager.getDataNetworkType();
        return telephonyManager.getNetworkType();
    }

    /**
     * Unlike the network type, the operator name is read with no permission check.
     */
    public static String getOperatorName(Context context) {
        return getOperatorName(getTelephonyManager(context));
    }

    private static String getOperatorName(TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperatorName();
    }

    public static int getNetworkType(Context context) {
        return getNetworkType(getTelephonyManager(context), context);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
