/*
 * Builds a transparent overlay that fills its parent and shows a logo above a progress caption,
 * centered as one vertical stack. The root's Gravity.CENTER places the inner LinearLayout in the
 * middle, because that child carries no RelativeLayout rules. The logo sits above the caption
 * because the stack is vertical and the image is added first.
 */
package app.payment.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.lornelix.core.R;

import app.util.DimensionUtils;
import app.network.service.util.LorneLixUtils;

public class ProgressLayout implements LayoutFactory {

  public View createView(Context context) {
    RelativeLayout relativeLayout = new RelativeLayout(context);
    relativeLayout.setId(R.id.progressLayout);
    // A transparent background lets whatever lies beneath the overlay stay visible around the
    // centered stack.
    relativeLayout.setBackgroundResource(R.color.transparent);
    relativeLayout.setGravity(Gravity.CENTER);
    relativeLayout.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setId(R.id.llProgress);
    linearLayout.setGravity(Gravity.CENTER);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout
        .setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    ImageView imageView = new ImageView(context);
    imageView.setId(R.id.imgProgress);
    imageView.setImageResource(R.drawable.ic_logo);
    // The image and text get LinearLayout.LayoutParams so their params match the type of the
    // LinearLayout that holds them.
    imageView.setLayoutParams(
        new LinearLayout.LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_48), DimensionUtils.getPixelSize(context, R.dimen.h_48)));
    linearLayout.addView(imageView);
    TextView textView = new TextView(context);
    textView.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.progress_text));
    textView.setId(R.id.txtProgress);
    textView.setText(R.string.progress);
    textView.setTextColor(LorneLixUtils.getColor(context, R.color.progress));
    textView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    linearLayout.addView(textView);
    relativeLayout.addView(linearLayout);
    return relativeLayout;
  }
}
