package ir.dorravo;

/**
 * The analytics server's answer about where the user came from: the tracker whose link brought
 * them, if any.
 */
public class AttributionData {
    /**
     * Either field stays null when the answer lacks it.
     */
    public String attributionStatus;
    public String trackerToken;
}
