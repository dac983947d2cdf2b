/*
 * A compound text field made of an EditText, a hint label shown above it while text is present, a
 * trailing button and an underline colored by focus. The trailing button clears the text in normal
 * mode. After setInputType detects a password type, it toggles masking instead. The other public
 * setters forward to the inner hint and input views.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ObjectUtils;
import com.alvatec.farmuser.donglee.R;

import java.util.Locale;

public class NBIInputView extends ConstraintLayout {

    public NBIInputView(Context context) {
        super(context);
        initViews();
    }

    public NBIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Bound in initViews from widget_input_view. inputView is public, so callers can also reach
     * the EditText directly.
     */
    TextView            hintView;
    public EditText     inputView;
    ImageView           clearButton;
    View                underline;

    /**
     * Flags read by the text watcher. btnImage is the button icon while a password is masked and
     * btnImageSecond the icon while it is shown. A value of 0 means not set.
     */
    boolean             showHint        = true;
    boolean             passwordMode    = false;
    boolean             clearable       = true;
    @DrawableRes int    btnImage        = 0;
    @DrawableRes int    btnImageSecond  = 0;

    /****************************************** UI Init and Listener Bind ***************************/
    private void initViews(){
        View rootView   = LayoutInflater.from(getContext()).inflate(R.layout.widget_input_view,this);
        hintView        = rootView.findViewById(R.id.hintInput);
        inputView       = rootView.findViewById(R.id.input);
        clearButton     = rootView.findViewById(R.id.clearInput);
        underline       = rootView.findViewById(R.id.inputLine);

        //init
        btnImage = R.mipmap.ic_login_clear_input;

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present shows the label and, if clearable, the button. Empty text hides the
                // label. In password mode, the button stays visible on empty text so it can still
                // toggle masking.
                if(s != null && s.length() > 0) {
                    if(showHint) {
                        hintView.setVisibility(View.VISIBLE);
                    }

                    if(clearable) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if(showHint) {
                        hintView.setVisibility(View.GONE);
                    }

                    if(clearable) {
                        clearButton.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });

        // Focus changes recolor the underline.
        inputView.setOnFocusChangeListener((v, hasFocus) -> updateUnderline(v,hasFocus));

        clearButton.setOnClickListener(v -> onClearClicked(v));
    }


    /************************************** Notify ***********************************************/
    private void updateUnderline(View forcusView, boolean isFocused){
        // Decides by the view's own isFocused state. A focused field gets the blue color and any
        // other state gets the hint color.
        int colorResId = forcusView.isFocused() ? R.color.app_color_blue_2 : R.color.app_config_color_hint_text;
        underline.setBackgroundColor(ContextCompat.getColor(getContext(),colorResId));
    }

    private void onClearClicked(View v){
        if(passwordMode) {
            // Both transformation methods are singletons, so an identity check tells which one is
            // active. Shown text gets masked and the btnImage icon. Masked text, including the
            // initial state, gets shown with btnImageSecond.
            if(inputView.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                //Hide password
                inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                clearButton.setImageDrawable(ContextCompat.getDrawable(getContext(),btnImage));
            }
            else{
                //show password
                inputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                clearButton.setImageDrawable(ContextCompat.getDrawable(getContext(),btnImageSecond));
            }

            // Puts the cursor back at the end of the text after the switch. An empty field is
            // skipped.
            if(ObjectUtils.isNotEmpty(inputView.getText()) && inputView.getText().length() > 0) {
                inputView.setSelection(inputView.getText().length());
            }
        }
        else{
            // Clearing fires the watcher with empty text, which hides the label and the button.
            inputView.setText(null);
        }
    }


    public Editable getText() {
        return inputView.getText();
    }


    /**
     * Hides the button immediately whatever the value. With true, the next non-empty text change
     * shows it again.
     */
    public void setClearable(boolean clearable) {
        this.clearable = clearable;
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Shows the new icon now. setBtnImageSecond only stores its icon, which appears on the first
     * click that reveals the password.
     */
    public void setBtnImage(@DrawableRes int btnImage) {
        this.btnImage = btnImage;
        clearButton.setImageDrawable(ContextCompat.getDrawable(getContext(),btnImage));
    }

    public void setBtnImageSecond(@DrawableRes int btnImageSecond) {
        this.btnImageSecond = btnImageSecond;
    }

/****************************************** Proxy ************************************************/

    public void setHintText(@StringRes int textRes){
        // The same text goes to both the floating label and the EditText's own hint.
        hintView.setText(textRes);
        inputView.setHint(textRes);
    }

    public void setHintText(String hint){
        hintView.setText(hint);
        inputView.setHint(hint);
    }

    /**
     * Expects a resolved color int, not a resource id, and applies it only to the label.
     */
    public void setHintTextColor(@ColorInt int hintTextColorRes){
        hintView.setTextColor(hintTextColorRes);
    }

    public void setInputType(int type){
        inputView.setInputType(type);

        // The variation must be one of these password variations, either alone or combined with
        // its matching class (for example TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD).
        int typeClass = type & InputType.TYPE_MASK_CLASS;
        // Example: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD gives class TEXT and a password
        // variation, so password mode turns on. TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD
        // also qualifies. Plain TYPE_CLASS_TEXT does not qualify, and in that case no field is
        // changed.
        int variation = type & InputType.TYPE_MASK_VARIATION;
        if(((typeClass == 0 || typeClass == InputType.TYPE_CLASS_TEXT) &&
                (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) ||
                ((typeClass == 0 || typeClass == InputType.TYPE_CLASS_NUMBER) &&
                variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD)){

            passwordMode = true;
            // From here on, the EditText's id is input_password, so lookups by R.id.input no
            // longer find it.
            inputView.setId(R.id.input_password);
            // The field starts masked, so the first button click reveals the text.
            inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());

            // Default eye icons are used only when no second icon was set before this call.
            // Calling setBtnImageSecond first keeps the custom icon.
            if(btnImageSecond <= 0) {
                btnImage = R.mipmap.ic_login_psw_gone;
                btnImageSecond = R.mipmap.ic_login_psw_visibile;
            }
        }
    }

    /**
     * Negative values are ignored. Any other value replaces all existing input filters with a
     * single length filter.
     */
    public void setMaxLength(int maxLength){
        if(maxLength >= 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * Hiding takes effect at once. Turning the label back on shows it only after the next text
     * change.
     */
    public void setShowHint(boolean isShow) {
        this.showHint = isShow;

        if(!isShow) {
            hintView.setVisibility(View.GONE);
        }
    }

    public void setText(@StringRes int strRes){
        inputView.setText(strRes);
    }

    public void setText(CharSequence text){
        inputView.setText(text);
    }

    /**
     * Expects a resolved color int, passed straight to the EditText.
     */
    public void setTextColor(@ColorInt int textColorRes){
        inputView.setTextColor(textColorRes);
    }

    /**
     * TextView.setTextLocale needs API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setTextLocale(Locale textLocale){
        hintView.setTextLocale(textLocale);
        inputView.setTextLocale(textLocale);
    }

    /**
     * The int is widened to TextView.setTextSize(float), which interprets it in sp units.
     */
    public void setTextSize(int size) {
        inputView.setTextSize(size);
    }

    /**
     * The same typeface is applied to both the label and the input text.
     */
    public void setTypeface(Typeface tf) {
        hintView.setTypeface(tf);
        inputView.setTypeface(tf);
    }

}
