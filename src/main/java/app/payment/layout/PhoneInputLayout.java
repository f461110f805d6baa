/*
 * Builds, entirely in code, a screen for entering a mobile number and a four-digit code, and
 * returns it as one view tree. createView puts a content layout inside a root layout. Inside the
 * content it stacks, from the bottom up, a bar with a next-step button, a phone panel with the
 * code field, number field and resend/timer row, an app-name row, and a logo block. The vertical
 * order rests on RelativeLayout ABOVE rules that point at sibling ids (rlTop, rlPhone, llAppName),
 * so those ids must stay on the views they name. The class sets no listeners, so other code must
 * find the views by their ids.
 */
package app.payment.layout;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.service.util.LorneLixUtils;
import app.util.DimensionUtils;
import ir.lornelix.core.R;
import ir.lornelix.core.layout.costum.OtpView;

/**
 * Has no fields, so one instance can serve any number of createView calls; each call creates a
 * new, separate tree from the given context.
 */
public class PhoneInputLayout implements LayoutFactory {

    /**
     * Uses ctx both to create every view and to read every dimension, color, string and drawable
     * resource, so it must be a context that can reach this module's resources.
     */
    @Override
    public View createView(Context ctx) {
        // Becomes the returned root; the content layout built below is the only child added to it
        // here.
        RelativeLayout rlScreen = LorneLixUtils.createRootLayout(ctx);

        // getDimension returns a float pixel value, and Math.round turns it into the int height
        // the helper takes; for example, 412.6 pixels becomes 413.
        RelativeLayout rlMain = LorneLixUtils.createContentLayout(ctx, Math.round(
                ctx.getResources().getDimension(R.dimen.height_activity_phone_register)));
        {
            LinearLayout llAppName = new LinearLayout(ctx);
            // This id is needed because the logo block is placed with ABOVE R.id.llAppName;
            // without it the logo would lose its vertical position.
            llAppName.setId(R.id.llAppName);
            llAppName.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams llAppNameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            {
                // RelativeLayout resolves sibling rules when it measures, not when views are
                // added, so this can refer to the phone panel even though that panel is added to
                // rlMain later.
                llAppNameParams.addRule(RelativeLayout.ABOVE, R.id.rlPhone);
                llAppNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                llAppNameParams.setMargins(
                        DimensionUtils.getPixelSize(ctx, R.dimen.m_16), DimensionUtils.getPixelSize(ctx, R.dimen.m_16),
                        DimensionUtils.getPixelSize(ctx, R.dimen.m_16), DimensionUtils.getPixelSize(ctx, R.dimen.m_16));
            }
            llAppName.setLayoutParams(llAppNameParams);

            // The app-name text view gets no text here, so it shows nothing until some other code
            // sets text on it through txtAppName.
            TextView textView = new TextView(ctx);
            {
                textView.setId(R.id.txtAppName);
                textView.setTextColor(LorneLixUtils.getColor(ctx, R.color.text_font));
                textView.setTextSize(LorneLixUtils.getTextSize(ctx, R.dimen.t_14));
                textView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            llAppName.addView(textView);

            textView = new TextView(ctx);
            {
                textView.setId(R.id.txtAppLabel);
                // Only the left side is padded, which puts a small gap between the app name and
                // this label when both are shown.
                textView.setPadding(DimensionUtils.getPixelSize(ctx, R.dimen.p_4), 0, 0, 0);
                textView.setText(R.string.app_label);
                textView.setTextColor(LorneLixUtils.getColor(ctx, R.color.text_font));
                textView.setTextSize(LorneLixUtils.getTextSize(ctx, R.dimen.t_14));
                // GONE takes no space, so the row is sized by the app name alone until this label
                // is made visible.
                textView.setVisibility(View.GONE);
                textView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            llAppName.addView(textView);

            rlMain.addView(llAppName);

            // The logo block has no id, because no other view is placed relative to it.
            RelativeLayout rlLogo = new RelativeLayout(ctx);
            {
                rlLogo.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams rlLogoParams = new RelativeLayout.LayoutParams(
                        DimensionUtils.getPixelSize(ctx, R.dimen.h_94), DimensionUtils.getPixelSize(ctx, R.dimen.w_100));
                // With this rule the order from top to bottom becomes logo block, app-name row,
                // phone panel and then the bottom bar.
                rlLogoParams.addRule(RelativeLayout.ABOVE, R.id.llAppName);
                rlLogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rlLogo.setLayoutParams(rlLogoParams);

                // Carries no alignment rules, so it sits at the top-left of the logo block; the
                // SDK logo added next is pinned to the bottom-right corner over it.
                ImageView imageView = new ImageView(ctx);
                {
                    imageView.setId(R.id.imgAppLogo);
                    imageView.setImageResource(R.drawable.ic_certificate);
                    imageView.setLayoutParams(
                            new RelativeLayout.LayoutParams(
                                    DimensionUtils.getPixelSize(ctx, R.dimen.w_78), DimensionUtils.getPixelSize(ctx, R.dimen.h_78)));
                }
                rlLogo.addView(imageView);

                imageView = new ImageView(ctx);
                {
                    imageView.setId(R.id.imgSdkLogo);
                    imageView.setImageResource(R.drawable.ic_logo);
                    RelativeLayout.LayoutParams imgSdkLogoParams = new RelativeLayout.LayoutParams(
                            DimensionUtils.getPixelSize(ctx, R.dimen.w_48), DimensionUtils.getPixelSize(ctx, R.dimen.h_48));
                    // adds both alignment rules and applies the params to the logo
                    DimensionUtils.addRules(imgSdkLogoParams, RelativeLayout.ALIGN_PARENT_RIGHT,
                            RelativeLayout.ALIGN_PARENT_BOTTOM,
                            imageView, imgSdkLogoParams);
                }
                rlLogo.addView(imageView);
            }
            rlMain.addView(rlLogo);

            // The phone panel: a stretched background image with a centered vertical column of
            // views laid over it.
            RelativeLayout rlPhone = new RelativeLayout(ctx);
            {
                RelativeLayout.LayoutParams layoutParams = DimensionUtils.createLayoutParams(rlPhone, R.id.rlPhone,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The bottom bar is aligned to the parent bottom, so this rule makes the phone
                // panel sit directly on top of the bar.
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.rlTop);
                rlPhone.setLayoutParams(layoutParams);
                ImageView imgPhone = new ImageView(ctx);
                {
                    imgPhone.setId(R.id.imgPhone);
                    // FIT_XY stretches the background to the full width and the fixed h_120
                    // height, whatever the drawable's aspect ratio.
                    imgPhone.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgPhone.setImageResource(R.drawable.bg_price);
                }

                // applies the params to the background image, adds it to rlPhone and creates the content row
                LinearLayout llPhone = DimensionUtils.createButtonLayout(imgPhone,
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelSize(ctx, R.dimen.h_120)),
                        rlPhone, imgPhone, ctx);
                {
                    // The column is vertical and centered in the panel, so its label, fields and
                    // resend row stack in the middle of the background image.
                    llPhone.setGravity(Gravity.CENTER);
                    llPhone.setOrientation(LinearLayout.VERTICAL);
                    RelativeLayout.LayoutParams llPhoneParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llPhoneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llPhone.setLayoutParams(llPhoneParams);

                    TextView label = new TextView(ctx);
                    {
                        label.setId(R.id.txtPhone);
                        label.setPadding(
                                DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4),
                                DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4));
                        label.setText(R.string.add_code);
                        label.setTextColor(LorneLixUtils.getColor(ctx, R.color.price_font));
                        LinearLayout.LayoutParams txtPhoneParams = DimensionUtils.createTextParams(label,
                                LorneLixUtils.getTextSize(ctx, R.dimen.t_19),
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        {
                            // Only the left margin is changed; the others keep the values from the
                            // params the helper returns.
                            txtPhoneParams.leftMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_8);
                        }
                        label.setLayoutParams(txtPhoneParams);
                    }
                    llPhone.addView(label);

                    RelativeLayout rlEditText = new RelativeLayout(ctx);
                    {
                        rlEditText.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // The code field; assigning it to an EditText variable means OtpView is an
                        // EditText subclass. The DigitsKeyListener accepts only 0–9 and the
                        // LengthFilter keeps at most four characters; pasting "123456" into an
                        // empty field keeps "1234".
                        EditText editText = new OtpView(ctx);
                        {
                            editText.setId(R.id.edtCode);
                            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            // With the cursor hidden and the text not selectable, the field cannot
                            // be edited by selecting or placing the cursor and can only grow or
                            // shrink at its end.
                            editText.setCursorVisible(false);
                            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            editText.setLines(1);
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            editText.setTextIsSelectable(false);
                            editText.setTextSize(LorneLixUtils.getTextSize(ctx, R.dimen.t_20));
                            {
                                RelativeLayout.LayoutParams edtCodeParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                {
                                    // Equal m_128 margins on both sides make the code field
                                    // narrower than the number field below it, which uses m_64.
                                    edtCodeParams.leftMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_128);
                                    edtCodeParams.rightMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_128);
                                }
                                editText.setLayoutParams(edtCodeParams);
                            }
                        }
                        // Adding the code field to the column before rlEditText puts it above the
                        // number field.
                        llPhone.addView(editText);

                        // The number field: a numeric keyboard and an eleven-character
                        // LengthFilter, so any input longer than eleven characters is cut to
                        // eleven.
                        editText = new EditText(ctx);
                        {
                            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            editText.setId(R.id.edtMobileNumber);
                            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            editText.setBackgroundResource(R.drawable.bg_edit_text);
                            editText.setGravity(Gravity.CENTER);
                            editText.setHint(R.string.prefix_phone);
                            // setLines(1) sets the height to one line and setMaxLines(1) stops it
                            // from growing, so the field stays one line tall.
                            editText.setLines(1);
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            editText.setMaxLines(1);
                            editText.setPadding(
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4),
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4));
                            {
                                RelativeLayout.LayoutParams edtMobileNumberParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                {
                                    edtMobileNumberParams.leftMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_64);
                                    edtMobileNumberParams.rightMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_64);
                                }
                                editText.setLayoutParams(edtMobileNumberParams);
                            }
                        }
                        rlEditText.addView(editText);
                    }
                    llPhone.addView(rlEditText);

                    // The resend row puts the resend text and the timer text side by side, sized
                    // to their content and centered in the column.
                    LinearLayout llResendCode = new LinearLayout(ctx);
                    {
                        llResendCode.setId(R.id.llResendCode);
                        llResendCode.setGravity(Gravity.CENTER);
                        llResendCode.setOrientation(LinearLayout.HORIZONTAL);
                        llResendCode.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        label = new TextView(ctx);
                        {
                            // Setting VISIBLE here shows the resend text from the start; other
                            // code can hide it through txtResend.
                            label.setVisibility(View.VISIBLE);
                            label.setId(R.id.txtResend);
                            // Relative padding uses start and end, so in a right-to-left layout
                            // the left and right padding switch sides.
                            label.setPaddingRelative(
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4),
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4));
                            label.setText(R.string.resend_code);
                            label.setTextColor(LorneLixUtils.getColor(ctx, R.color.refresh));
                            // sets the text size and applies wrap-content params
                            DimensionUtils.setupText(label, LorneLixUtils.getTextSize(ctx, R.dimen.t_14),
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        llResendCode.addView(label);

                        label = new TextView(ctx);
                        {
                            // The timer gets no text here; it stays empty until other code sets
                            // text on it through txtTimer.
                            label.setId(R.id.txtTimer);
                            label.setPaddingRelative(
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4),
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4));
                            label.setTextColor(LorneLixUtils.getColor(ctx, R.color.price_font));
                            LinearLayout.LayoutParams txtTimerParams = DimensionUtils.createTextParams(label,
                                    LorneLixUtils.getTextSize(ctx, R.dimen.t_14),
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            {
                                // The right margin keeps a gap between the timer and the edge of
                                // the resend row.
                                txtTimerParams.rightMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_8);
                            }
                            label.setLayoutParams(txtTimerParams);
                        }
                        llResendCode.addView(label);
                    }
                    llPhone.addView(llResendCode);
                }
                rlPhone.addView(llPhone);
            }
            rlMain.addView(rlPhone);

            // The bottom bar; its id must stay rlTop because the phone panel is placed with ABOVE
            // R.id.rlTop.
            RelativeLayout rlTop = new RelativeLayout(ctx);
            {
                rlTop.setPadding(0, DimensionUtils.getPixelSize(ctx, R.dimen.p_32),
                        0, DimensionUtils.getPixelSize(ctx, R.dimen.p_24));
                rlTop.setId(R.id.rlTop);
                rlTop.setBackgroundResource(R.color.portal_selection);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Aligning the bar to the parent bottom anchors the whole stack, since each view
                // above it is placed relative to the one below.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlTop.setLayoutParams(layoutParams);

                RelativeLayout rlBtn = new RelativeLayout(ctx);
                {
                    RelativeLayout.LayoutParams rlBtnParams = DimensionUtils.createLayoutParams(rlBtn, R.id.rlPhoneBtn,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    {
                        rlBtnParams.leftMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_24);
                        rlBtnParams.rightMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_24);
                        rlBtnParams.topMargin = DimensionUtils.getPixelSize(ctx, R.dimen.m_8);
                    }
                    rlBtn.setLayoutParams(rlBtnParams);

                    // This image is the button's background: the rules below fit it to the button
                    // row instead of giving it a size of its own.
                    ImageView imgBtn = new ImageView(ctx);
                    imgBtn.setId(R.id.imgBtnPhone);
                    imgBtn.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgBtn.setImageResource(R.drawable.bg_success);

                    RelativeLayout.LayoutParams imgBtnParams = new RelativeLayout.LayoutParams(
                            DimensionUtils.getPixelSize(ctx, R.dimen.w_0),
                            DimensionUtils.getPixelSize(ctx, R.dimen.h_0));
                    {
                        // With ALIGN_LEFT and ALIGN_RIGHT together, and ALIGN_TOP and ALIGN_BOTTOM
                        // together, RelativeLayout takes the image's size from the edges of
                        // llBtnPhone rather than from w_0 and h_0, so the background always covers
                        // the row, even as the label grows.
                        imgBtnParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnPhone);
                        imgBtnParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnPhone);
                        imgBtnParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnPhone);
                        imgBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnPhone);
                    }

                    // applies the params to the button background, adds it to rlBtn and creates the button row
                    LinearLayout linearLayout = DimensionUtils.createButtonLayout(imgBtn, imgBtnParams,
                            rlBtn, imgBtn, ctx);
                    {
                        // The alignment rules on the background image refer to this id, so it must
                        // be set for the image to find the button row's edges.
                        linearLayout.setId(R.id.llBtnPhone);
                        linearLayout.setGravity(Gravity.CENTER);
                        RelativeLayout.LayoutParams llBtnPhoneParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Centering the row in rlBtn keeps the label in the middle of the green
                        // background.
                        llBtnPhoneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        linearLayout.setLayoutParams(llBtnPhoneParams);

                        TextView label = new TextView(ctx);
                        {
                            // Other code can reach the button label through txtBtnPhone to change
                            // the next-step text.
                            label.setId(R.id.txtBtnPhone);
                            label.setPaddingRelative(
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4),
                                    DimensionUtils.getPixelSize(ctx, R.dimen.p_4), DimensionUtils.getPixelSize(ctx, R.dimen.p_4));
                            label.setTextSize(LorneLixUtils.getTextSize(ctx, R.dimen.t_19));
                            label.setTextColor(LorneLixUtils.getColor(ctx, R.color.button_font));
                            label.setText(R.string.next_step);
                            label.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        linearLayout.addView(label);
                    }
                    rlBtn.addView(linearLayout);
                }
                rlTop.addView(rlBtn);
            }
            rlMain.addView(rlTop);
        }
        // rlMain is the root's only child added here; every view built above reaches the screen
        // through it.
        rlScreen.addView(rlMain);

        // Returns the root, not rlMain, so callers get the whole tree and still find each view by
        // its id.
        return rlScreen;
    }
}
