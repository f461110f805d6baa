/*
 * Shows a progress screen and styles payment screens from SDK settings. It also swaps the window
 * background on pause and resume. Subclasses get a blinking progress view that starts from
 * onCreate. Each setContentView override then shows or hides that view depending on the new root.
 * Before another activity is launched, the content becomes a fresh progress layout with the
 * indicator hidden. applyCustomization and applyTypeface look up a fixed set of view ids in the
 * current layout and null-check each one, so a layout may hold any subset. They must run after the
 * subclass sets its layout, since absent views are skipped. progressImage and progressLayout are
 * shared between showProgress and hideProgress.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.payment.layout.ProgressLayout;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.types.CoreHillaErrorType;

public class BasePaymentActivity extends Activity
{
    /**
     * Set by showProgress and hideProgress whenever imgProgress is in the current layout. It is
     * not cleared when the view is absent, so it can still point at a view from an earlier layout.
     */
    public ImageView progressImage;
    public LinearLayout progressLayout;
    /**
     * Defaults to true. While true, onPause and onResume switch the window background, and
     * startActivityForResult swaps in a progress layout first. Setting it false before these run
     * turns all of that off.
     */
    public boolean useTransparentBackground = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through the setContentView(View) override below. The progress indicator shows only
        // if the created root's id is R.id.progressLayout.
        setContentView(new ProgressLayout().createView(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // While paused, for example under an activity launched from here, the window background
        // becomes the transparent color resource.
        if (useTransparentBackground) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (useTransparentBackground) {
            // On every return to the foreground, the background switches back to the
            // activity_transparent resource.
            getWindow().setBackgroundDrawableResource(R.color.activity_transparent);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any progress view in the inflated layout starts hidden, whatever its XML visibility.
        hideProgress();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The choice rests only on the root view's id, so a subclass view that reuses that id also
        // triggers showProgress.
        if (view.getId() == R.id.progressLayout) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (useTransparentBackground) {
            // The new layout may call showProgress through setContentView. The hideProgress right
            // after cancels that, so the launched screen sits over a blank progress layout with no
            // blinking image.
            setContentView(new ProgressLayout().createView(this));
            hideProgress();
        }
        // Runs after the swap, so the old content is gone before the next activity appears.
        super.startActivityForResult(intent, requestCode);
    }

    public void applyCustomization() {

        // A tap on rlMainPage counts as a user cancel and is fed straight into this activity's own
        // onActivityResult. Subclasses therefore handle it like any other returned result.
        if (findViewById(R.id.rlMainPage) != null) {
            findViewById(R.id.rlMainPage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Uses the extra keys FAILED, ERROR_MESSAGE and ERROR_TYPE. A handler reading
                    // the intent must use these same keys.
                    intent.putExtra("FAILED", true);
                    intent.putExtra("ERROR_MESSAGE", "Canceled by user");
                    intent.putExtra("ERROR_TYPE", CoreHillaErrorType.CanceledByUser);

                    // Request code 0 and RESULT_OK are passed with the failure intent. The failure
                    // is signalled by the extras, not by the result code.
                    BasePaymentActivity.this.onActivityResult(0, RESULT_OK, intent);
                }
            });
        }

        if (findViewById(R.id.llMain) != null) {
            // Even an empty listener makes llMain clickable, so taps on it are consumed there.
            // They do not reach an enclosing clickable view such as rlMainPage, if llMain sits
            // inside it.
            findViewById(R.id.llMain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Image settings are resource ids, and only positive values are applied. A value of 0
        // leaves the layout's own background or image unchanged.
        if (CoreHillaSdkConfig.getImgMain(this) > 0 && findViewById(R.id.llMain) != null) {
            findViewById(R.id.llMain).setBackgroundResource(CoreHillaSdkConfig.getImgMain(this));
        }
        if (CoreHillaSdkConfig.getImgMain2(this) > 0 && findViewById(R.id.rlTop) != null) {
            findViewById(R.id.rlTop).setBackgroundResource(CoreHillaSdkConfig.getImgMain2(this));
        }
        if (CoreHillaSdkConfig.getImgPhone(this) > 0 && findViewById(R.id.imgPhone) != null) {
            ((ImageView) findViewById(R.id.imgPhone)).setImageResource(CoreHillaSdkConfig.getImgPhone(this));
        }

        int colorLine = CoreHillaSdkConfig.getLineColor(this);
        // colorLine is a color or drawable resource id, applied as background to each of the five
        // divider views that exist.
        if (colorLine > 0) {
            if (findViewById(R.id.viewLine1) != null) findViewById(R.id.viewLine1).setBackgroundResource(colorLine);
            if (findViewById(R.id.viewLine2) != null) findViewById(R.id.viewLine2).setBackgroundResource(colorLine);
            if (findViewById(R.id.viewLine3) != null) findViewById(R.id.viewLine3).setBackgroundResource(colorLine);
            if (findViewById(R.id.viewLine4) != null) findViewById(R.id.viewLine4).setBackgroundResource(colorLine);
            if (findViewById(R.id.viewLine5) != null) findViewById(R.id.viewLine5).setBackgroundResource(colorLine);
        }

        int textColor = CoreHillaSdkConfig.getTextColor(this);
        if (textColor > 0) {
            // The setting is a color resource id. It is resolved to an actual color with the
            // activity theme, and that color is given to every listed text view and edit field.
            int color = getResources().getColor(CoreHillaSdkConfig.getTextColor(this),
                    getTheme());

            if (findViewById(R.id.txtHeader1) != null) ((TextView) findViewById(R.id.txtHeader1)).setTextColor(color);
            if (findViewById(R.id.txtTerminalLabel) != null) ((TextView) findViewById(R.id.txtTerminalLabel)).setTextColor(color);
            if (findViewById(R.id.txtTerminalName) != null) ((TextView) findViewById(R.id.txtTerminalName)).setTextColor(color);
            if (findViewById(R.id.txtTerminalNumber) != null) ((TextView) findViewById(R.id.txtTerminalNumber)).setTextColor(color);
            if (findViewById(R.id.txtTerminalNumberLabel) != null) ((TextView) findViewById(R.id.txtTerminalNumberLabel)).setTextColor(color);
            if (findViewById(R.id.txtHeader2) != null) ((TextView) findViewById(R.id.txtHeader2)).setTextColor(color);
            if (findViewById(R.id.txtPriceLabel) != null) ((TextView) findViewById(R.id.txtPriceLabel)).setTextColor(color);
            if (findViewById(R.id.txtPrice) != null) ((TextView) findViewById(R.id.txtPrice)).setTextColor(color);
            if (findViewById(R.id.txtTransactionLabel) != null) ((TextView) findViewById(R.id.txtTransactionLabel)).setTextColor(color);
            if (findViewById(R.id.txtTransaction) != null) ((TextView) findViewById(R.id.txtTransaction)).setTextColor(color);
            if (findViewById(R.id.txtBankPortNumber) != null) ((TextView) findViewById(R.id.txtBankPortNumber)).setTextColor(color);
            if (findViewById(R.id.txtBankPortNumberLabel) != null) ((TextView) findViewById(R.id.txtBankPortNumberLabel)).setTextColor(color);
            if (findViewById(R.id.txtHeader2Colon) != null) ((TextView) findViewById(R.id.txtHeader2Colon)).setTextColor(color);
            if (findViewById(R.id.txtCardLabel) != null) ((TextView) findViewById(R.id.txtCardLabel)).setTextColor(color);
            if (findViewById(R.id.txtCard) != null) ((TextView) findViewById(R.id.txtCard)).setTextColor(color);
            if (findViewById(R.id.txtPricePostfix) != null) ((TextView) findViewById(R.id.txtPricePostfix)).setTextColor(color);
            if (findViewById(R.id.txtAppName) != null) ((TextView) findViewById(R.id.txtAppName)).setTextColor(color);
            if (findViewById(R.id.txtAppLabel) != null) ((TextView) findViewById(R.id.txtAppLabel)).setTextColor(color);

            if (findViewById(R.id.txtSelectAccount) != null) ((TextView) findViewById(R.id.txtSelectAccount)).setTextColor(color);
            if (findViewById(R.id.txtPriceLabel) != null) ((TextView) findViewById(R.id.txtPriceLabel)).setTextColor(color);
            if (findViewById(R.id.txtEndPrice) != null) ((TextView) findViewById(R.id.txtEndPrice)).setTextColor(color);
            if (findViewById(R.id.txtStartPrice) != null) ((TextView) findViewById(R.id.txtStartPrice)).setTextColor(color);

            // DD
            if (findViewById(R.id.txtBankName) != null) ((TextView) findViewById(R.id.txtBankName)).setTextColor(color);
            if (findViewById(R.id.txtBankSelectionLabel) != null) ((TextView) findViewById(R.id.txtBankSelectionLabel)).setTextColor(color);
            if (findViewById(R.id.txtStartDate) != null) ((TextView) findViewById(R.id.txtStartDate)).setTextColor(color);
            if (findViewById(R.id.txtEndDateMonth) != null) ((TextView) findViewById(R.id.txtEndDateMonth)).setTextColor(color);
            if (findViewById(R.id.txtMonthlyCount) != null) ((TextView) findViewById(R.id.txtMonthlyCount)).setTextColor(color);
            if (findViewById(R.id.txtMonthlyCount) != null) ((TextView) findViewById(R.id.txtMonthlyCount)).setTextColor(color);
            if (findViewById(R.id.txtDailyCount) != null) ((TextView) findViewById(R.id.txtDailyCount)).setTextColor(color);
            if (findViewById(R.id.txtPhone) != null) ((TextView) findViewById(R.id.txtPhone)).setTextColor(color);
            if (findViewById(R.id.edtStartDate) != null) ((EditText) findViewById(R.id.edtStartDate)).setTextColor(color);
            if (findViewById(R.id.edtEndDateMonth) != null) ((EditText) findViewById(R.id.edtEndDateMonth)).setTextColor(color);
            if (findViewById(R.id.edtMonthlyCount) != null) ((EditText) findViewById(R.id.edtMonthlyCount)).setTextColor(color);
            if (findViewById(R.id.edtDailyCount) != null) ((EditText) findViewById(R.id.edtDailyCount)).setTextColor(color);

            if (findViewById(R.id.txtTimer) != null) ((TextView) findViewById(R.id.txtTimer)).setTextColor(color);
        }

        Typeface typeface;
        // A null or empty font path falls back to the bundled font. createFromAsset throws if the
        // asset path does not exist.
        if (CoreHillaSdkConfig.getFont(this) != null && !CoreHillaSdkConfig.getFont(this).isEmpty())
            typeface = Typeface.createFromAsset(getAssets(), CoreHillaSdkConfig.getFont(this));
        else
            typeface = Typeface.createFromAsset(getAssets(), "fonts/lornelix_font.ttf");

        // Applies to text views only. The text color step above has its own list of ids.
        applyTypeface(typeface);

        // A negative curve size skips this block. Zero gives square corners on the generated
        // drawables.
        if (CoreHillaSdkConfig.getCurvedSize(this) >= 0) {

            int curveSize = CoreHillaSdkConfig.getCurvedSize(this);
            // The size is in dp, as on the mandate rows. Example: density 2.0 turns a curve size of
            // 20 into a radius of 40 pixels.
            float logicalDensity = getResources().getDisplayMetrics().density;
            int pixels = Math.round(curveSize * logicalDensity);

            int failedColor = Color.parseColor("#ef1401");
            int successColor = Color.parseColor("#18900C");

            // The drawables are created once and shared by every view that shows them. Changing
            // one drawable later would change all of those views.
            GradientDrawable failedDrawable = new GradientDrawable();
            failedDrawable.setColor(failedColor);
            failedDrawable.setCornerRadius(pixels);

            GradientDrawable successDrawable = new GradientDrawable();
            successDrawable.setColor(successColor);
            successDrawable.setCornerRadius(pixels);

            // imgBtnFailed and imgBtnPayment get the red drawable, and imgBtnSuccess and
            // imgBtnPhone get the green one.
            if (findViewById(R.id.imgBtnFailed) != null) ((ImageView) findViewById(R.id.imgBtnFailed)).setImageDrawable(failedDrawable);
            if (findViewById(R.id.imgBtnPayment) != null) ((ImageView) findViewById(R.id.imgBtnPayment)).setImageDrawable(failedDrawable);
            if (findViewById(R.id.imgBtnSuccess) != null) ((ImageView) findViewById(R.id.imgBtnSuccess)).setImageDrawable(successDrawable);
            if (findViewById(R.id.imgBtnPhone) != null) ((ImageView) findViewById(R.id.imgBtnPhone)).setImageDrawable(successDrawable);
        }

        // Like the image settings, a positive resource id is applied as the seek bar container's
        // background.
        if (CoreHillaSdkConfig.getBgSeekBar(this) > 0 && findViewById(R.id.rlSeekBarMain) != null) {
            findViewById(R.id.rlSeekBarMain).setBackgroundResource(CoreHillaSdkConfig.getBgSeekBar(this));
        }
    }

    /**
     * Final, so subclasses extend the look through applyCustomization rather than by changing the
     * font pass. EditText ids can be cast to TextView because EditText extends TextView. Any
     * listed id on a view that is not a TextView throws ClassCastException.
     */
    public final void applyTypeface(Typeface typeface) {

        if (findViewById(R.id.txtHeader1) != null) ((TextView) findViewById(R.id.txtHeader1)).setTypeface(typeface);
        if (findViewById(R.id.txtTerminalLabel) != null) ((TextView) findViewById(R.id.txtTerminalLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtTerminalName) != null) ((TextView) findViewById(R.id.txtTerminalName)).setTypeface(typeface);
        if (findViewById(R.id.txtTerminalNumber) != null) ((TextView) findViewById(R.id.txtTerminalNumber)).setTypeface(typeface);
        if (findViewById(R.id.txtTerminalNumberLabel) != null) ((TextView) findViewById(R.id.txtTerminalNumberLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtHeader2) != null) ((TextView) findViewById(R.id.txtHeader2)).setTypeface(typeface);
        if (findViewById(R.id.txtPriceLabel) != null) ((TextView) findViewById(R.id.txtPriceLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtPrice) != null) ((TextView) findViewById(R.id.txtPrice)).setTypeface(typeface);
        if (findViewById(R.id.txtTransactionLabel) != null) ((TextView) findViewById(R.id.txtTransactionLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtTransaction) != null) ((TextView) findViewById(R.id.txtTransaction)).setTypeface(typeface);
        if (findViewById(R.id.txtBankPortNumber) != null) ((TextView) findViewById(R.id.txtBankPortNumber)).setTypeface(typeface);
        if (findViewById(R.id.txtBankPortNumberLabel) != null) ((TextView) findViewById(R.id.txtBankPortNumberLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtHeader2Colon) != null) ((TextView) findViewById(R.id.txtHeader2Colon)).setTypeface(typeface);
        if (findViewById(R.id.txtAmount) != null) ((TextView) findViewById(R.id.txtAmount)).setTypeface(typeface);
        if (findViewById(R.id.txtToman) != null) ((TextView) findViewById(R.id.txtToman)).setTypeface(typeface);
        if (findViewById(R.id.txtAmountColon) != null) ((TextView) findViewById(R.id.txtAmountColon)).setTypeface(typeface);
        if (findViewById(R.id.txtPriceLabel) != null) ((TextView) findViewById(R.id.txtPriceLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtCardLabel) != null) ((TextView) findViewById(R.id.txtCardLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtCard) != null) ((TextView) findViewById(R.id.txtCard)).setTypeface(typeface);
        if (findViewById(R.id.txtPricePostfix) != null) ((TextView) findViewById(R.id.txtPricePostfix)).setTypeface(typeface);
        if (findViewById(R.id.txtAppName) != null) ((TextView) findViewById(R.id.txtAppName)).setTypeface(typeface);
        if (findViewById(R.id.txtAppLabel) != null) ((TextView) findViewById(R.id.txtAppLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtProgress) != null) ((TextView) findViewById(R.id.txtProgress)).setTypeface(typeface);

        // DD
        if (findViewById(R.id.txtSelectAccount) != null) ((TextView) findViewById(R.id.txtSelectAccount)).setTypeface(typeface);
        if (findViewById(R.id.txtAddPayman) != null) ((TextView) findViewById(R.id.txtAddPayman)).setTypeface(typeface);
        if (findViewById(R.id.txtPriceLabel) != null) ((TextView) findViewById(R.id.txtPriceLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtEndPrice) != null) ((TextView) findViewById(R.id.txtEndPrice)).setTypeface(typeface);
        if (findViewById(R.id.txtStartPrice) != null) ((TextView) findViewById(R.id.txtStartPrice)).setTypeface(typeface);
        if (findViewById(R.id.txtBankName) != null) ((TextView) findViewById(R.id.txtBankName)).setTypeface(typeface);
        if (findViewById(R.id.txtBankSelectionLabel) != null) ((TextView) findViewById(R.id.txtBankSelectionLabel)).setTypeface(typeface);
        if (findViewById(R.id.txtStartDate) != null) ((TextView) findViewById(R.id.txtStartDate)).setTypeface(typeface);
        if (findViewById(R.id.txtEndDateMonth) != null) ((TextView) findViewById(R.id.txtEndDateMonth)).setTypeface(typeface);
        if (findViewById(R.id.txtMonthlyCount) != null) ((TextView) findViewById(R.id.txtMonthlyCount)).setTypeface(typeface);
        if (findViewById(R.id.txtMonthlyCount) != null) ((TextView) findViewById(R.id.txtMonthlyCount)).setTypeface(typeface);
        if (findViewById(R.id.txtDailyCount) != null) ((TextView) findViewById(R.id.txtDailyCount)).setTypeface(typeface);
        if (findViewById(R.id.txtPhone) != null) ((TextView) findViewById(R.id.txtPhone)).setTypeface(typeface);
        if (findViewById(R.id.txtBtnSuccess) != null) ((TextView) findViewById(R.id.txtBtnSuccess)).setTypeface(typeface);
        if (findViewById(R.id.txtBtnFailed) != null) ((TextView) findViewById(R.id.txtBtnFailed)).setTypeface(typeface);
        if (findViewById(R.id.txtBtnPhone) != null) ((TextView) findViewById(R.id.txtBtnPhone)).setTypeface(typeface);
        if (findViewById(R.id.edtStartDate) != null) ((EditText) findViewById(R.id.edtStartDate)).setTypeface(typeface);
        if (findViewById(R.id.edtEndDateMonth) != null) ((EditText) findViewById(R.id.edtEndDateMonth)).setTypeface(typeface);
        if (findViewById(R.id.edtMonthlyCount) != null) ((EditText) findViewById(R.id.edtMonthlyCount)).setTypeface(typeface);
        if (findViewById(R.id.edtDailyCount) != null) ((EditText) findViewById(R.id.edtDailyCount)).setTypeface(typeface);
        if (findViewById(R.id.edtPhone) != null) ((EditText) findViewById(R.id.edtPhone)).setTypeface(typeface);
        if (findViewById(R.id.txtFailedHeader) != null) ((TextView) findViewById(R.id.txtFailedHeader)).setTypeface(typeface);
        if (findViewById(R.id.txtSuccessHeader) != null) ((TextView) findViewById(R.id.txtSuccessHeader)).setTypeface(typeface);

        if (findViewById(R.id.edtCode) != null) ((TextView) findViewById(R.id.edtCode)).setTypeface(typeface);
        if (findViewById(R.id.edtMobileNumber) != null) ((TextView) findViewById(R.id.edtMobileNumber)).setTypeface(typeface);

        if (findViewById(R.id.txtResend) != null) ((TextView) findViewById(R.id.txtResend)).setTypeface(typeface);
        if (findViewById(R.id.txtTimer) != null) ((TextView) findViewById(R.id.txtTimer)).setTypeface(typeface);
        if (findViewById(R.id.txtServiceInfo) != null) ((TextView) findViewById(R.id.txtServiceInfo)).setTypeface(typeface);
        if (findViewById(R.id.txtServiceInfo) != null) ((TextView) findViewById(R.id.txtServiceInfo)).setTypeface(typeface);
    }

    public void showToast(String txt) {
        // Uses the short duration and the activity as context.
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {

        // Both views are looked up again on each call, so a new content view is picked up.
        if (findViewById(R.id.imgProgress) != null) {
            progressImage = findViewById(R.id.imgProgress);
        }
        if (findViewById(R.id.llProgress) != null) {
            progressLayout = findViewById(R.id.llProgress);
            progressLayout.setVisibility(View.VISIBLE);
        }

        if (progressImage != null) {
            // Fades from 0.1 to full opacity over 1500 ms and repeats until hideProgress clears
            // it. The default restart mode makes the image jump back to faint at each cycle.
            Animation anim = new AlphaAnimation(0.1f, 1.0f);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1500);
            progressImage.startAnimation(anim);
        }
    }

    public void hideProgress() {

        if (findViewById(R.id.imgProgress) != null) {
            progressImage = findViewById(R.id.imgProgress);

            // Stops the endless fade, which would otherwise keep running on the hidden image.
            progressImage.clearAnimation();
        }
        if (findViewById(R.id.llProgress) != null) {
            progressLayout = findViewById(R.id.llProgress);
            // GONE also removes the progress view from layout measuring, so the rest of the screen
            // takes its space.
            progressLayout.setVisibility(View.GONE);
        }
    }
}
