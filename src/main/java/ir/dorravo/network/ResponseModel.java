package ir.dorravo.network;

/**
 * The analytics server's answer to sent events.
 */
public class ResponseModel {
    /**
     * Fields missing from the answer stay null or 0.
     */
    public String status;
    public int received;
}
