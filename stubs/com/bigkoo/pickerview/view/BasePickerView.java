// Small stand-in for Android-PickerView (com.bigkoo.pickerview): a plain Dialog with a title bar (cancel, title, submit)
// above a row of NumberPickers, or the caller's own layout above that row.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Shows the picker as a plain Dialog holding Android NumberPicker columns, where the library draws
 * its own wheel views. The whole view is built in the constructor, so every option must be set
 * before it runs. The built-in title bar gives the title the app's tvTitle id when that id exists,
 * so findViewById finds it. With a custom layout there is no submit button: mSubmit stays null and
 * nothing in the dialog calls returnData. Touching outside follows cancelable, and back always
 * cancels.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Dialog mDialog;
    protected final LinearLayout mContentContainer;
    protected final LinearLayout mWheels;
    protected Button mSubmit;
    private OnDismissListener mOnDismissListener;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        mDialog = new Dialog(options.context);
        mContentContainer = new LinearLayout(options.context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(options.bgColorWheel);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, mContentContainer, false);
            mContentContainer.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(options.context);
            bar.setBackgroundColor(options.bgColorTitle);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            Button cancel = new Button(options.context);
            cancel.setText(options.textContentCancel);
            cancel.setTextColor(options.textColorCancel);
            cancel.setOnClickListener(v -> dismiss());
            TextView title = new TextView(options.context);
            int titleId = options.context.getResources().getIdentifier("tvTitle", "id", options.context.getPackageName());
            title.setId(titleId != 0 ? titleId : View.generateViewId());
            title.setText(options.textContentTitle);
            title.setTextColor(options.textColorTitle);
            title.setGravity(Gravity.CENTER);
            mSubmit = new Button(options.context);
            mSubmit.setText(options.textContentConfirm);
            mSubmit.setTextColor(options.textColorConfirm);
            mSubmit.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(mSubmit);
            mContentContainer.addView(bar);
        }
        mWheels = new LinearLayout(options.context);
        mWheels.setGravity(Gravity.CENTER);
        mContentContainer.addView(mWheels);
        mDialog.setContentView(mContentContainer);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        mDialog.setOnDismissListener(d -> {
            if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
        });
    }

    /** A wheel column with its label, if any, after it. */
    protected NumberPicker addWheel(String label) {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setWrapSelectorWheel(mPickerOptions.cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(picker);
        if (label != null) {
            TextView text = new TextView(mPickerOptions.context);
            text.setText(label);
            mWheels.addView(text);
        }
        return picker;
    }

    /** Hands the current choice to the select listener. */
    public abstract void returnData();

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public View findViewById(int id) {
        return mContentContainer.findViewById(id);
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /** show() under the name the code calls. */
    public void v() {
        show();
    }

    /** dismiss() under the name the code calls. */
    public void f() {
        dismiss();
    }

    /** findViewById(id) under the name the code calls. */
    public View i(int id) {
        return findViewById(id);
    }
}
