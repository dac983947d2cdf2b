/*
 * Provides a numeric stepper: an editable count between a decrease and an increase button, kept
 * within [minCount, maxCount]. Button taps go through onClick to changeStep, which adds or
 * subtracts step from the parsed text; typed input goes through the TextWatcher set up in
 * initViews. Both paths end in updateDisplay, which writes the clamped value back and disables a
 * button at its bound. Writing the text re-enters the watcher, so the watcher keeps currentValue
 * and notifies the listener on every text change. getResult reads the text itself rather than
 * currentValue.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.donglee.R;

public class StepperView extends FrameLayout implements View.OnClickListener {

    private View rootView = null;
    private AppCompatEditText countInput = null;
    private AppCompatImageButton decreaseButton = null;
    private AppCompatImageButton increaseButton = null;

    /**
     * Amount added or removed per tap. The limits default to 0 and Integer.MAX_VALUE, and their
     * setters do not refresh the display, so new limits apply from the next update.
     */
    private float step = 1.0f;
    private float minCount = 0.0f;
    private float maxCount = Integer.MAX_VALUE;

    private OnStepperChangeListener stepChangeListener = null;

    /**
     * Last parsed value, set by the watcher and changeStep; reset to 0 when the text is empty or
     * unparseable.
     */
    private float currentValue = 0.0f;

    // Clamps the value to [minCount, maxCount]; keep0 shows it without decimals
    private void updateDisplay(float value, boolean keep0) {
        if (value <= this.minCount) {
            this.decreaseButton.setEnabled(false);
            value = this.minCount;
        }
        else this.decreaseButton.setEnabled(true);
        if (value >= this.maxCount) {
            this.increaseButton.setEnabled(false);
            value = this.maxCount;
        }
        else this.increaseButton.setEnabled(true);
        // setText fires the TextWatcher again, so the listener is notified with the new value.
        this.countInput.setText(keep0 ? String.valueOf((int) value) : String.valueOf(value));
        // Keeps the cursor at the end when the text is rewritten while the user is typing.
        if (this.countInput.isFocused())
            this.countInput.setSelection(this.countInput.getText().toString().length());
    }

    private void changeStep(boolean isPositive) {
        float oldValue = 0f;
        // Unparseable or empty text counts as 0, so the first tap on an empty field gives step or
        // -step before clamping.
        try { oldValue = Float.parseFloat(this.countInput.getText().toString()); }
        catch (Exception ignored) {}
        float newValue;
        if (isPositive)
            newValue = oldValue + this.step;
        else
            newValue = oldValue - this.step;
        this.increaseButton.setEnabled(true);
        this.decreaseButton.setEnabled(true);
        // newValue is clamped to [minCount, maxCount] before it is stored and reported.
        newValue = Math.max(this.minCount, Math.min(this.maxCount, newValue));
        currentValue = newValue;
        // keep0 is true only for exactly 0; for example 2.0 plus step 1 is shown as "3.0".
        updateDisplay(newValue, newValue == 0);
        // The watcher has already reported the value from the setText above, and this reports it
        // again directly.
        if (this.stepChangeListener != null) {
            this.stepChangeListener.onValueChanged(newValue);
        }
    }

    private void initViews() {
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_stepper_view, this);
        this.countInput = rootView.findViewById(R.id.inputCount);
        this.decreaseButton = rootView.findViewById(R.id.stepperDown);
        this.increaseButton = rootView.findViewById(R.id.stepperUp);

        this.increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // An empty old text means the field held no number, so currentValue restarts from
                // 0.
                if (StringUtils.isEmpty(s.toString()))
                    currentValue = 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "05" parses to 5 and is rewritten as "5", while "0.5" is
                // left alone because its second character is the dot.
                try {
                    currentValue = Float.parseFloat(s.toString());
                    // Out-of-range input is clamped and rewritten, and the rewrite re-enters this
                    // method with the clamped text.
                    if (currentValue < minCount) {
                        currentValue = minCount;
                        updateDisplay(currentValue, currentValue == 0);
                    }
                    if (currentValue > maxCount) {
                        currentValue = maxCount;
                        updateDisplay(currentValue, currentValue == 0);
                    }
                    // Strip leading zeros such as "01"
                    if (s.length() >= 2 && "0".equals(String.valueOf(s.charAt(0))) && !".".equals(String.valueOf(s.charAt(1))))
                        updateDisplay(currentValue, true);
                } catch (Exception ex) {
                    // A failed parse, such as an empty field or a lone "-", rewrites the text as
                    // 0, clamped up to minCount.
                    ex.printStackTrace();
                    currentValue = 0;
                    updateDisplay(currentValue, true);
                }
                if (StepperView.this.stepChangeListener != null)
                    StepperView.this.stepChangeListener.onValueChanged(currentValue);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public StepperView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public StepperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StepperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Parses the displayed text on each call and returns 0 when it is not a number.
     */
    public float getResult() {
        try {
            return Float.parseFloat(this.countInput.getText().toString());
        } catch (Exception ignored) { return 0.0f; }
    }

    /**
     * Clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        boolean isPositive;
        switch (v.getId()) {
            case R.id.stepperUp: isPositive = true; break;
            case R.id.stepperDown: isPositive = false; break;
            default: return;
        }
        changeStep(isPositive);
    }

    public interface OnStepperChangeListener {
        void onValueChanged(float value);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(float minCount) {
        this.minCount = minCount;
    }

    public void setOnStepperChange(OnStepperChangeListener listener) {
        this.stepChangeListener = listener;
    }

    public void setStepper(float step) {
        this.step = step;
    }

    /**
     * Does not set currentValue directly; the text change it causes updates it through the watcher
     * and notifies the listener.
     */
    public void setValue(float value) {
        updateDisplay(value, value == 0);
    }
}
