package app.payment.layout;

import android.content.Context;
import android.view.View;

/** Marker for classes that build a screen's view hierarchy in code. */
public interface LayoutFactory {
    View createView(Context context);
}
