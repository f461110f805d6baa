package app.sdk.contract;

/**
 * Empty marker type with no members; it adds no behavior to anything implementing it.
 */
public interface SdkMarker {
}
