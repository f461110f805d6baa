package app.payment.ui2;

/** Marker for classes that build a screen's view hierarchy in code. */
public interface LayoutFactory {
}
