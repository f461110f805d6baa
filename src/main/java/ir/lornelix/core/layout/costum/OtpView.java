/*
 * Turns an EditText into a fixed row of underlined boxes, one character per box, drawn by onDraw
 * instead of the default background. init runs once from each constructor: it converts the
 * dp-sized fields to pixels, builds the underline paint, and installs an internal click listener
 * and text watcher on the superclass. The public setOnClickListener only stores the caller's
 * listener, and the internal listener forwards to it after moving the cursor to the end.
 */
package ir.lornelix.core.layout.costum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;

import app.sdk.contract.OtpCompleteListener;

import ir.lornelix.core.R;

public class OtpView extends EditText {

    /**
     * Holds dp until init scales it to pixels; a negative value makes onDraw use equal widths for
     * boxes and gaps.
     */
    public float gap = 8;
    /**
     * Overwritten with maxLength in init, so the number of drawn boxes follows maxLength.
     */
    public float boxCount = 4;
    public float textBottomOffset = 8;
    public float strokeWidth = 2f;
    public int maxLength = 4;
    public Paint paint;
    public View.OnClickListener onClickListener;
    public OtpCompleteListener completeListener;


    /**
     * Each constructor calls init exactly once; calling it a second time would multiply the sizes
     * by density again.
     */
    public OtpView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        // With a density of 2, the 2dp stroke becomes 4px, the 8dp gap 16px and the 8dp text
        // offset 16px.
        strokeWidth = strokeWidth * density;
        // Copies the view's text paint, so the underline shares its settings but gets its own
        // stroke width and color.
        paint = new Paint(getPaint());
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.success));
        // Removing the background leaves only the underlines drawn in onDraw.
        setBackgroundResource(0);

        gap = gap * density;
        textBottomOffset = textBottomOffset * density;
        boxCount = maxLength;

        // Calls super because this class's own setOnClickListener only stores the listener and
        // never registers it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the cursor after the last character, so input after a tap appends.
                setSelection(getText().length());
                if (onClickListener != null) onClickListener.onClick(v);
            }
        });

        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() ==  maxLength && completeListener != null) {
                }
            }
        });
    }

    public OtpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();

        // A negative gap makes each gap as wide as a box
        float boxWidth;
        if (gap < 0) {
            // Boxes and gaps share the width: at 700px and 4 boxes, each is 700 / 7 = 100px.
            boxWidth = availableWidth / (boxCount * 2 - 1);
        } else {
            // At 700px, a 16px gap and 4 boxes: (700 - 3 * 16) / 4 = 163px per box.
            boxWidth = (availableWidth - (gap * (boxCount - 1))) / boxCount;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();

        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        for (int i = 0; i < boxCount; i++) {
            canvas.drawLine(startX, bottom, startX + boxWidth, bottom, paint);

            if (getText().length() > i) {
                // Centers the character using half the first character's width and lifts it
                // textBottomOffset above the underline.
                canvas.drawText(text, i, i + 1, startX + boxWidth / 2 - textWidths[0] / 2, bottom - textBottomOffset, getPaint());
            }

            // Adds box width plus gap, so with 163px boxes and 16px gaps each box starts 179px
            // later; the int cast drops fractions at every step.
            startX = (int) ((gap < 0 ? boxWidth * 2 : gap + boxWidth) + startX);
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Any call fails with a RuntimeException, so no custom selection action mode can be
        // installed.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }


    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Stored here rather than on the superclass; the listener installed in init calls it.
        this.onClickListener = onClickListener;
    }

    public void setOnCompleteListener(OtpCompleteListener onCompleteListener) {
    }
}
