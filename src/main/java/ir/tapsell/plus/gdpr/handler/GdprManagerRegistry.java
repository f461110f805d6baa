/*
 * Singleton registry of per-network GDPR managers. A table maps each AdNetworkEnum value to a
 * manager class name; loadManager creates that class by reflection through its public no-arg
 * constructor and stores the instance in a static map. GdprHandler reads that map to push consent
 * to each manager, and only loaded networks are present in it.
 */
package ir.tapsell.plus.gdpr.handler;

import android.util.Log;

import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.AdmobGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.AppLovinGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.ChartboostGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.FacebookGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.MintegralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.TapsellGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.UnityAdGdprManager;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class GdprManagerRegistry {

    /**
     * Static and shared across instances; getManagers hands out this same map, not a copy.
     */
    private static final HashMap<AdNetworkEnum, GeneralGdprManager<?>> managers = new HashMap<>();
    private static final HashMap<AdNetworkEnum, String> managerClassNames = new HashMap<>();
    private static GdprManagerRegistry instance;

    {
        // This runs in an instance initializer, so the names are filled when a registry is
        // constructed, which getInstance does once.
        managerClassNames.put(AdNetworkEnum.AD_MOB, AdmobGdprManager.class.getName());
        managerClassNames.put(AdNetworkEnum.APPLOVIN, AppLovinGdprManager.class.getName());
        managerClassNames.put(AdNetworkEnum.CHARTBOOST, ChartboostGdprManager.class.getName());
        managerClassNames.put(AdNetworkEnum.FACEBOOK, FacebookGdprManager.class.getName());
        managerClassNames.put(AdNetworkEnum.MINTEGRAL, MintegralGdprManager.class.getName());
        managerClassNames.put(AdNetworkEnum.TAPSELL, TapsellGdprManager.class.getName());
        managerClassNames.put(AdNetworkEnum.UNITY_ADS, UnityAdGdprManager.class.getName());
    }

    public GdprManagerRegistry() {
    }

    public static GdprManagerRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Any reflection failure is logged and leaves the network unregistered, so getManager returns
     * null for it. Loading the same network again replaces the earlier manager with a new
     * instance.
     */
    private void createManager(AdNetworkEnum adNetworkEnum) {
        String className = managerClassNames.get(adNetworkEnum);
        try {
            GeneralGdprManager<?> manager = (GeneralGdprManager<?>) Class.forName(className).getConstructor().newInstance();
            registerManager(adNetworkEnum, manager);
        } catch (NoSuchMethodException e) {
            Log.e("NoSuchMethodException", e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("IllegalAccessException", e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.e("InstantiationException", e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // The wrapper holds the constructor's own thrown exception as its cause, so the cause
            // is what gets logged.
            Log.e("Invo", String.valueOf(e.getCause()));
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e("ClassNotFoundException", e.getMessage());
            e.printStackTrace();
        }
    }

    private void registerManager(AdNetworkEnum adNetwork, GeneralGdprManager<?> manager) {
        managers.put(adNetwork, manager);
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new GdprManagerRegistry();
        }
    }

    /**
     * Returns null for a network that was never loaded or whose creation failed.
     */
    public GeneralGdprManager<?> getManager(AdNetworkEnum adNetwork) {
        return managers.get(adNetwork);
    }

    public HashMap<AdNetworkEnum, GeneralGdprManager<?>> getManagers() {
        return managers;
    }

    public void loadManager(AdNetworkEnum adNetwork) {
        createManager(adNetwork);
    }
}
