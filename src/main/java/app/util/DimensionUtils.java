package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.payment.model.MutableStringPair;

import java.util.List;

/**
 * Small builders for the screens drawn in code, and for query parameters.
 */
public class DimensionUtils {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Adds key1 then key2, in that order, to a list that must be mutable. A repeated key is added
     * again, not merged.
     */
    public static void addParameters(String key1, String value1, List<MutableStringPair> params, String key2, String value2) {
        params.add(new MutableStringPair(key1, value1));
        params.add(new MutableStringPair(key2, value2));
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getPixelSize(Context context, int dimenRes) {
        // getDimension already gives pixels as a float, and this rounds half up. At density 1.5,
        // 48dp is 72.0, giving 72, and 47.5 gives 48.
        return Math.round(context.getResources().getDimension(dimenRes));
    }

    /**
     * Sets the text size and returns new LinearLayout params of the given size.
     */
    public static LinearLayout.LayoutParams createTextParams(TextView view, float textSize, int width, int height) {
        view.setTextSize(textSize);
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Replaces any earlier params. LinearLayout params suit only a LinearLayout parent.
     */
    public static void setupText(TextView view, float textSize, int width, int height) {
        view.setLayoutParams(createTextParams(view, textSize, width, height));
    }

    /**
     * Sets the text size and centres the view vertically in its RelativeLayout under one more rule.
     */
    public static void setupTextAligned(TextView view, float textSize, int width, int height, int rule) {
        // The size is in scaled pixels.
        view.setTextSize(textSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // addRule(int) sets a rule that takes no anchor view, such as ALIGN_PARENT_START.
        params.addRule(rule);
        view.setLayoutParams(params);
    }

    /**
     * Gives the view its id and returns new RelativeLayout params of the given size.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(View view, int id, int width, int height) {
        // The id is set before the params are built, so sibling rules can refer to it.
        view.setId(id);
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Lays the view out with the params, adds it to the parent and returns a new row for the
     * content that goes over it.
     */
    public static LinearLayout createButtonLayout(View view, RelativeLayout.LayoutParams params, ViewGroup parent, View added, Context context) {
        // The params go on view, but the child added to parent is added. The new LinearLayout is
        // not attached to anything.
        view.setLayoutParams(params);
        parent.addView(added);
        return new LinearLayout(context);
    }

    /**
     * The rules go on params, while the view gets viewParams. The view carries rule1 and rule2
     * only when both are the same object.
     */
    public static void addRules(RelativeLayout.LayoutParams params, int rule1, int rule2, View view, RelativeLayout.LayoutParams viewParams) {
        params.addRule(rule1);
        params.addRule(rule2);
        view.setLayoutParams(viewParams);
    }
}
