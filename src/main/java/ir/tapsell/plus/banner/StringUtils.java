/*
 * Treats both null and a zero-length string as empty.
 */
package ir.tapsell.plus.banner;

public abstract class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
