package ir.tapsell.plus.model;

/**
 * The ad server's error body.
 */
public class DefaultErrorModel {
    private String name;

    /**
     * Null when the error body has no name field.
     */
    public String getName() {
        return name;
    }
}
