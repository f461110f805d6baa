/*
 * Holds a string key and value, both fixed at construction.
 */
package app.payment.model;

public class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
