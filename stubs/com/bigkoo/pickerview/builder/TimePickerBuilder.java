// Small stand-in for Android-PickerView (com.bigkoo.pickerview): collects the time picker's settings. Most members are called
// by their shrunk one-letter names; the meaning of each, as its call sites show, is noted.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    protected final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute and second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mPickerOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /** setType */
    public TimePickerBuilder o(boolean[] type) {
        return setType(type);
    }

    /** setLabel */
    public TimePickerBuilder h(String year, String month, String day, String hours, String mins, String seconds) {
        return setLabel(year, month, day, hours, mins, seconds);
    }

    /** setDate */
    public TimePickerBuilder e(Calendar date) {
        return setDate(date);
    }

    /** setRangDate */
    public TimePickerBuilder j(Calendar startDate, Calendar endDate) {
        return setRangDate(startDate, endDate);
    }

    /** setSubmitColor */
    public TimePickerBuilder k(int color) {
        mPickerOptions.textColorConfirm = color;
        return this;
    }

    /** setCancelColor */
    public TimePickerBuilder d(int color) {
        mPickerOptions.textColorCancel = color;
        return this;
    }

    /** setTitleColor */
    public TimePickerBuilder l(int color) {
        mPickerOptions.textColorTitle = color;
        return this;
    }

    /** setTitleBgColor */
    public TimePickerBuilder c(int color) {
        mPickerOptions.bgColorTitle = color;
        return this;
    }

    /** setBgColor */
    public TimePickerBuilder m(int color) {
        mPickerOptions.bgColorWheel = color;
        return this;
    }

    /** setDividerColor: the plain NumberPicker wheels keep their own divider. */
    public TimePickerBuilder g(int color) {
        return this;
    }

    /** setOutSideCancelable */
    public TimePickerBuilder i(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /** isCenterLabel: labels only beside the chosen row (the stand-in shows each label once, beside its wheel). */
    public TimePickerBuilder b(boolean isCenterLabel) {
        return this;
    }

    /** setTitleText */
    public TimePickerBuilder n(String text) {
        mPickerOptions.textContentTitle = text;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }

    /** build */
    public TimePickerView a() {
        return build();
    }
}
