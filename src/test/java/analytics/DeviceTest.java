package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoLteBuilder;

import ir.dorravo.device.NetworkInfoHelper;
import ir.dorravo.device.NetworkInfoHelperProvider;
import ir.dorravo.device.NetworkType;
import ir.dorravo.device.OaidInfo;
import ir.dorravo.device.identifier.OpenDeviceIdentifierClientProvider;
import standin.analytics.IdentifierServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AnalyticsHost {

    @Test
    public void oaidComesFromIdentifierService() throws Exception {
        // The binder answers only an intent with exactly this action and package, so the client
        // must bind with both for the lookup to succeed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"), new IdentifierServiceBinder("oaid-1", true));
        OaidInfo[] result = new OaidInfo[1];
        // The lookup runs off the main thread; the one-element array carries its result out of the
        // lambda, which cannot assign a local variable.
        offMain(() -> result[0] = OpenDeviceIdentifierClientProvider.INSTANCE.get().getOaidInfo());

        assertEquals("oaid-1", result[0].getOaid());
        assertEquals(true, result[0].isLimitedOaidTracking());
    }

    @Test
    public void mobileNetworkNeedsPermissionsAndReadsRadioAndOperator() {
        NetworkInfoHelper helper = NetworkInfoHelperProvider.INSTANCE.get();
        // With no permissions granted, the helper reports the unknown type.
        assertSame(NetworkType.UnknownNetworkType.INSTANCE, helper.getNetworkType());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("43211");
        shadowOf(telephony).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // ACCESS_NETWORK_STATE alone gives a mobile type, but the generation stays "unknown" even
        // though the data network is set to LTE.
        NetworkType.MobileNetworkType withoutPhoneState = (NetworkType.MobileNetworkType) helper.getNetworkType();
        assertEquals("unknown", withoutPhoneState.getGeneration());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NetworkType.MobileNetworkType mobile = (NetworkType.MobileNetworkType) helper.getNetworkType();
        assertEquals("lte", mobile.getDataNetwork());
        assertEquals("4g", mobile.getGeneration());
        // The operator "43211" splits into MCC 432, its first three digits, and MNC 11, the rest.
        assertEquals(Integer.valueOf(432), mobile.getMcc());
        assertEquals(Integer.valueOf(11), mobile.getMnc());

        // With no GSM cell among the visible ones, the cell id and area code come from the
        // older cell location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(telephony).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().build()));
        GsmCellLocation location = new GsmCellLocation();
        // Area code first, then cell id: lac 7, cid 1234.
        location.setLacAndCid(7, 1234);
        shadowOf(telephony).setCellLocation(location);
        NetworkType.MobileNetworkType onLte = (NetworkType.MobileNetworkType) helper.getNetworkType();
        assertEquals(Integer.valueOf(1234), onLte.getCid());
        assertEquals(Integer.valueOf(7), onLte.getLac());
    }
}
