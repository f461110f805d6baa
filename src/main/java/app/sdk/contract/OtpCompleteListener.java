package app.sdk.contract;

/**
 * The listener an OtpView holds for a completed code; it has no members, so nothing is called.
 */
public interface OtpCompleteListener {
}
