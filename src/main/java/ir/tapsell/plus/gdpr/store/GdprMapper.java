/*
 * Lazily created singleton holding two fixed lookup tables, from integer codes to GdprStatus and
 * from stored preference strings to GdprLocation. The constructor fills both once and they are
 * only read afterwards.
 */
package ir.tapsell.plus.gdpr.store;

import ir.tapsell.plus.gdpr.model.GdprLocation;
import ir.tapsell.plus.gdpr.model.GdprStatus;

import java.util.HashMap;
import java.util.Map;

public class GdprMapper {
    /**
     * volatile makes the unlocked check in getInstance see an instance only once it is fully
     * built.
     */
    private static volatile GdprMapper instance;

    Map<Integer, GdprStatus> statusByCode = new HashMap<>();
    Map<String, GdprLocation> locationByName = new HashMap<>();

    private GdprMapper() {
        statusByCode.put(2, GdprStatus.GDPR_APPROVED);
        statusByCode.put(1, GdprStatus.GDPR_DECLINE);
        statusByCode.put(0, GdprStatus.GDPR_UNKNOWN);

        locationByName.put("GDPR_EU", GdprLocation.INSIDE_EU);
        locationByName.put("GDPR_OUTSIDE_EU", GdprLocation.OUTSIDE_EU);
    }

    public static GdprMapper getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * The second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new GdprMapper();
        }
    }

    public GdprStatus getStatusByCode(int code) {
        // Codes other than 0, 1 and 2 give null.
        return statusByCode.get(code);
    }

    public GdprLocation getLocationByName(String name) {
        return locationByName.get(name);
    }

}
