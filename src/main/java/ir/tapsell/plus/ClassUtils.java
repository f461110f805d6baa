package ir.tapsell.plus;

/**
 * Checks for the ad networks' SDKs on the classpath, and the device's user agent.
 */
public class ClassUtils {

    public static boolean isClassAvailable(String className) {
        try {
            // false: checks presence without running the class's static initializers.
            Class.forName(className, false, ClassUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
