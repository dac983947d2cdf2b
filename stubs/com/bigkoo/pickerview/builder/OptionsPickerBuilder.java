// Small stand-in for Android-PickerView (com.bigkoo.pickerview): collects the options picker's settings. Most members are
// called by their shrunk one-letter names; the meaning of each, as its call sites show, is noted.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    protected final PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mPickerOptions.optionsSelectChangeListener = listener;
        return this;
    }

    /** setOptionsSelectChangeListener */
    public OptionsPickerBuilder j(OnOptionsSelectChangeListener listener) {
        return setOptionsSelectChangeListener(listener);
    }

    /** setTitleText */
    public OptionsPickerBuilder p(String text) {
        mPickerOptions.textContentTitle = text;
        return this;
    }

    /** setSubmitText */
    public OptionsPickerBuilder m(String text) {
        mPickerOptions.textContentConfirm = text;
        return this;
    }

    /** setCancelText */
    public OptionsPickerBuilder f(String text) {
        mPickerOptions.textContentCancel = text;
        return this;
    }

    /** setDividerColor: the plain NumberPicker wheels keep their own divider. */
    public OptionsPickerBuilder h(int color) {
        return this;
    }

    /** setBgColor */
    public OptionsPickerBuilder o(int color) {
        mPickerOptions.bgColorWheel = color;
        return this;
    }

    /** setSubmitColor */
    public OptionsPickerBuilder n(int color) {
        mPickerOptions.textColorConfirm = color;
        return this;
    }

    /** setCancelColor */
    public OptionsPickerBuilder e(int color) {
        mPickerOptions.textColorCancel = color;
        return this;
    }

    /** setTitleColor */
    public OptionsPickerBuilder l(int color) {
        mPickerOptions.textColorTitle = color;
        return this;
    }

    /** setTitleBgColor */
    public OptionsPickerBuilder d(int color) {
        mPickerOptions.bgColorTitle = color;
        return this;
    }

    /** setContentTextSize: the plain NumberPicker wheels keep their own text size. */
    public OptionsPickerBuilder g(int size) {
        return this;
    }

    /** setOutSideCancelable */
    public OptionsPickerBuilder c(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /** setLayoutRes: the caller's layout replaces the title bar and is handed to the listener. */
    public OptionsPickerBuilder i(int res, CustomListener listener) {
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = listener;
        return this;
    }

    public <T> com.bigkoo.pickerview.f.b<T> build() {
        return new com.bigkoo.pickerview.f.b<>(mPickerOptions);
    }

    /** build */
    public <T> com.bigkoo.pickerview.f.b<T> a() {
        return build();
    }
}
