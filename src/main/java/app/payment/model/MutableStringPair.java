/*
 * Holds a string key and value that callers may reassign.
 */
package app.payment.model;

public class MutableStringPair {
    public String key;
    public String value;

    public MutableStringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
