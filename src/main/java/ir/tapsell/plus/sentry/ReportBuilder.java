/*
 * Assembles Sentry-style Event objects from an Android Context, either a plain message event or a
 * crash event built from a Throwable. Both public methods run the same steps: a fresh random id, a
 * local timestamp, the fixed platform and SDK version, a Contexts block for device, app, OS and
 * bundled SDK, and a set of tags. The crash path also adds an exception block and uses the
 * exception's message as the event message. Device and app details are read from system services
 * and Build fields on every call, and the class keeps no fields, so one instance can serve any
 * number of reports.
 */
package ir.tapsell.plus.sentry;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import ir.tapsell.plus.event.Event;
import ir.tapsell.plus.event.EventBuilder;
import ir.tapsell.plus.event.Tags;
import ir.tapsell.plus.event.TagsBuilder;
import ir.tapsell.plus.event.context.App;
import ir.tapsell.plus.event.context.AppBuilder;
import ir.tapsell.plus.event.context.Contexts;
import ir.tapsell.plus.event.context.ContextsBuilder;
import ir.tapsell.plus.event.context.Device;
import ir.tapsell.plus.event.context.DeviceBuilder;
import ir.tapsell.plus.event.context.Os;
import ir.tapsell.plus.event.context.OsBuilder;
import ir.tapsell.plus.event.context.TapsellSdkInfo;
import ir.tapsell.plus.event.context.TapsellSdkInfoBuilder;
import ir.tapsell.plus.crash.event.ExceptionBuilder;
import ir.tapsell.plus.crash.event.ExceptionInfo;
import ir.tapsell.plus.crash.event.ExceptionsBuilder;
import ir.tapsell.plus.crash.event.SentryException;
import ir.tapsell.plus.crash.message.MessageBuilder;
import ir.tapsell.plus.crash.sdk.SdkBuilder;
import ir.tapsell.plus.crash.sdk.SdkVersion;
import ir.tapsell.plus.crash.stacktrace.Frame;
import ir.tapsell.plus.crash.stacktrace.FrameBuilder;
import ir.tapsell.plus.crash.stacktrace.Stacktrace;
import ir.tapsell.plus.crash.stacktrace.StacktraceBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReportBuilder {

    /**
     * Builds a message event with no exception block, so the message text alone carries the
     * report; the level's getValue() string becomes the event level.
     */
    public Event createMessage(Context context, String message, SentryLevel level) {
        Log.d("SentryReportBuilder", "createMessage");
        return new EventBuilder()
                .setEventId(generateEventId())
                .setTimestamp(timestamp())
                .setPlatform(platform())
                .setLevel(level.getValue())
                .setSdkVersion(buildSdkInfo())
                .setContexts(buildContexts(context))
                .setMessage(new MessageBuilder().setMessage(message).build())
                .setTags(buildTags(context)).build();
    }

    /**
     * When the Throwable has a cause, the reported type, message and frames all come from that
     * cause and not from the wrapper. For example, a RuntimeException wrapping an IOException is
     * reported as IOException with the IOException's trace. Only one level of cause is unwrapped.
     */
    public Event createCrashReport(Context context, Throwable marshaledException, SentryLevel level) {
        Log.d("SentryReportBuilder", "createCrashReport");
        return new EventBuilder()
                .setEventId(generateEventId())
                .setTimestamp(timestamp())
                .setPlatform(platform())
                .setLevel(level.getValue())
                .setSdkVersion(buildSdkInfo())
                .setExceptionInfo(buildExceptionInterface(marshaledException))
                .setContexts(buildContexts(context))
                .setMessage(new MessageBuilder().setMessage(exceptionMessage(marshaledException)).build())
                .setTags(buildTags(context)).build();
    }

    private App buildAppContext(Context context) {
        return new AppBuilder()
                .setName(appName(context))
                .setIdentifier(context.getPackageName())
                .setVersion(appVersion(context)).build();
    }

    /**
     * The kernel version comes from the JVM's os.version property, while Build.DISPLAY supplies
     * the build id string.
     */
    private Os buildOsContext() {
        return new OsBuilder()
                .setBuild(android.os.Build.DISPLAY)
                .setName("Android")
                .setVersion(Build.VERSION.RELEASE)
                .setRooted(isRooted())
                .setKernelVersion(System.getProperty("os.version"))
                .build();
    }

    private TapsellSdkInfo buildTapsellSdkInfo() {
        // These fixed SDK values also appear as literals in buildTags, so a change here needs the
        // same change there.
        String versionName = "2.2.6";
        String platform = "unity";
        String buildType = "release";
        int versionCode = 200200699;
        return new TapsellSdkInfoBuilder()
                .setVersionName(versionName)
                .setVersionCode(versionCode)
                .setBuildType(buildType)
                .setPlatform(platform).build();
    }

    /**
     * Picks the frames by the same cause rule as buildException, so the trace and the reported
     * type always come from the same Throwable.
     */
    private Stacktrace buildStackTrace(Throwable marshaledException) {
        StackTraceElement[] stackTraceArray;
        if (marshaledException.getCause() != null) {
            stackTraceArray = marshaledException.getCause().getStackTrace();
        } else {
            stackTraceArray = marshaledException.getStackTrace();
        }

        List<Frame> frames = new ArrayList<>();
        // Frames keep the order given by getStackTrace, innermost call first.
        for (StackTraceElement stackTraceElement : stackTraceArray) {
            // A frame is in-app when its class name starts with ir.tapsell.plus: a frame in
            // ir.tapsell.plus.a.B is in-app, while one in android.os.Handler is not. A null file
            // name or a negative line number, as given for native or unknown frames, is passed
            // through as is.
            Frame frame = new FrameBuilder()
                    .setFilename(stackTraceElement.getFileName())
                    .setFunction(stackTraceElement.getMethodName())
                    .setLineno(stackTraceElement.getLineNumber())
                    .setModule(stackTraceElement.getClassName())
                    .setInApp(stackTraceElement.getClassName().startsWith("ir.tapsell.plus"))
                    .build();
            frames.add(frame);
        }

        return new StacktraceBuilder().setFrames(frames).build();
    }

    /**
     * The version here matches the sentry_client value in the auth header strings in SentryManager.
     * Change them together.
     */
    private SdkVersion buildSdkInfo() {
        return new SdkBuilder()
                .setName("sentry.java")
                .setVersion("1.7.14")
                .build();
    }

    /**
     * Wraps exactly one exception in the values list; further causes beyond the first are not
     * added as extra entries.
     */
    private ExceptionInfo buildExceptionInterface(Throwable marshaledException) {
        List<SentryException> exceptions = new ArrayList<>();
        exceptions.add(buildException(marshaledException));
        return new ExceptionsBuilder().setValues(exceptions).build();
    }

    private SentryException buildException(Throwable marshaledException) {
        ExceptionBuilder exceptionBuilder;
        String exceptionValue;
        // getCanonicalName returns null for anonymous and local classes, and getMessage may be
        // null, so either field can be empty in the event.
        if (marshaledException.getCause() == null) {
            exceptionBuilder = new ExceptionBuilder().setType(marshaledException.getClass().getCanonicalName());
            exceptionValue = marshaledException.getMessage();
        } else {
            exceptionBuilder = new ExceptionBuilder().setType(marshaledException.getCause().getClass().getCanonicalName());
            exceptionValue = marshaledException.getCause().getMessage();
        }
        // The whole Throwable is passed on, and buildStackTrace applies the cause rule itself.
        return exceptionBuilder.setValue(exceptionValue).setStacktrace(buildStackTrace(marshaledException)).build();
    }

    /**
     * Rebuilds all four parts on each call, so battery, network and orientation reflect the moment
     * of the report.
     */
    private Contexts buildContexts(Context context) {
        return new ContextsBuilder()
                .setDevice(buildDevice(context))
                .setApp(buildAppContext(context))
                .setOs(buildOsContext())
                .setTapsellSdk(buildTapsellSdkInfo())
                .build();
    }

    /**
     * Uses the same cause rule as buildException, so the event message equals the exception value,
     * including null when the chosen Throwable has no message.
     */
    private String exceptionMessage(Throwable marshaledException) {
        String exceptionMessageValue;
        if (marshaledException.getCause() == null) {
            exceptionMessageValue = marshaledException.getMessage();
        } else {
            exceptionMessageValue = marshaledException.getCause().getMessage();
        }
        return exceptionMessageValue;
    }

    /**
     * Combines static Build fields with live readings of orientation, connectivity, battery and
     * display metrics. The memory fields are added after build() through setters, because they
     * come from a lookup that may fail.
     */
    private Device buildDevice(Context context) {
        Device device = new DeviceBuilder()
                .setName(Build.MODEL)
                .setOrientation(orientation(context))
                .setSimulator(isEmulator())
                .setModelId(Build.ID)
                .setManufacturer(Build.MANUFACTURER)
                .setOnline(isConnected(context))
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setCharging(isCharging(context))
                .setBatteryLevel(batteryLevel(context))
                .setScreenDensity(context.getResources().getDisplayMetrics().density)
                .setScreenDpi(context.getResources().getDisplayMetrics().densityDpi)
                .setTimezone(android.text.format.Time.getCurrentTimezone()).build();

        // If memoryInfo returns null, the free memory, memory size and low-memory fields stay
        // unset.
        fillMemoryInfo(device, context);

        return device;
    }

    private void fillMemoryInfo(Device device, Context context) {
        ActivityManager.MemoryInfo mi = memoryInfo(context);
        if (mi != null) {
            device.setFreeMemory(mi.availMem);
            device.setMemorySize(mi.totalMem);
            device.setLowMemory(mi.lowMemory);
        }
    }

    /**
     * A random UUID in its 36-character dashed form, so each event gets its own id.
     */
    private String generateEventId() {
        return java.util.UUID.randomUUID().toString();
    }

    private String platform() {
        return "java";
    }

    /**
     * Returns an empty string when the application info carries no non-localized label.
     */
    private String appName(Context context) {
        CharSequence name = context.getApplicationInfo().nonLocalizedLabel;
        return name != null ? name.toString() : "";
    }

    /**
     * Uses local time with a numeric zone offset: at 14:05:09 in a zone of UTC+3:30, the time part
     * reads 14:05:09+0330. Locale.ENGLISH keeps the digits ASCII on any device locale, and a new
     * formatter is made on each call.
     */
    private String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());
    }

    /**
     * Stays an empty string when the package lookup throws NameNotFoundException; versionName
     * itself may still be null.
     */
    private String appVersion(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
        } catch (
        PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    private float batteryLevel(Context context) {
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        Intent battery = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The level is scaled to a percentage before the division. For example, a level of 45 on a
        // scale of 50 gives 4500 / 50 = 90.0.
        float charged = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100;
        float total = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return charged / total;
    }

    /**
     * The target SDK needs a package lookup; if that lookup fails, the same tags are built without
     * the target SDK.
     */
    private Tags buildTags(Context context) {
        Tags tags;
        try {
            tags = new TagsBuilder()
                    .setAppId(context.getPackageName())
                    .setAppTarget(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion)
                    .setBrand(Build.BRAND)
                    .setSdkPlatform("unity")
                    .setSdkVersion("2.2.6").build();
        } catch (PackageManager.NameNotFoundException e) {
            tags = new TagsBuilder()
                    .setAppId(context.getPackageName())
                    .setBrand(Build.BRAND)
                    .setSdkPlatform("unity")
                    .setSdkVersion("2.2.6").build();
        }
        return tags;
    }

    /**
     * Any one match among the fingerprint, model, manufacturer, brand-and-device and product
     * checks marks the device as an emulator. The Boolean return lets an exception while reading
     * these fields come back as null.
     */
    private Boolean isEmulator() {
        try {
            boolean isEmulator = false;
            final String buildFingerPrint = android.os.Build.FINGERPRINT;
            if (buildFingerPrint.startsWith("generic")
                    || buildFingerPrint.startsWith("unknown")
                    || android.os.Build.MODEL.contains("google_sdk")
                    || android.os.Build.MODEL.contains("Emulator")
                    || android.os.Build.MODEL.contains("Android SDK built for x86")
                    || android.os.Build.MANUFACTURER.contains("Genymotion")
                    || (android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(android.os.Build.PRODUCT)) {
                isEmulator = true;
            }
            return isEmulator;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null if the service lookup or the memory query throws, and fillMemoryInfo then
     * leaves the memory fields out.
     */
    private ActivityManager.MemoryInfo memoryInfo(Context context) {
        try {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            return memInfo;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns true on the first hit, either test-keys in Build.TAGS or any listed su or superuser
     * path that exists. A path whose existence check throws is skipped, and the scan goes on.
     */
    private boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }

        String[] paths = {"/data/local/bin/su", "/data/local/su", "/data/local/xbin/su",
                "/sbin/su", "/su/bin", "/su/bin/su", "/system/app/SuperSU",
                "/system/app/SuperSU.apk", "/system/app/Superuser",
                "/system/app/Superuser.apk", "/system/bin/failsafe/su",
                "/system/bin/su", "/system/sd/xbin/su", "/system/xbin/daemonsu",
                "/system/xbin/su"};

        for (String path : paths) {
            try {
                if (new File(path).exists()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    /**
     * Portrait and landscape map to text. An exception gives an empty string, and any other
     * configuration value falls through to null.
     */
    private String orientation(Context context) {
        try {
            switch (context.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    return "portrait";
                case Configuration.ORIENTATION_LANDSCAPE:
                    return "landscape";
            }
        } catch (Exception ignored) {
            return "";
        }

        return null;
    }

    /**
     * Reads the same sticky battery intent as batteryLevel. Both charging and full count as
     * charging, and a missing status of -1 counts as not charging.
     */
    private boolean isCharging(Context context) {
        Intent intent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Counts as online only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    private boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnected();
    }
}
