// Small stand-in for Android-PickerView (com.bigkoo.pickerview): year/month/day/hour/minute/second wheels (the ones the type
// turns on) inside the range; submit hands the chosen date, kept inside the range, to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Keeps one Calendar that each wheel change moves and clamp pulls back into the start–end range,
 * after which the wheels are reset from it. The month wheel runs 1–12 over Calendar's 0–11, and a
 * year or month change keeps the day, cut to the new month's length (31 January moved to February
 * 2023 gives 28).
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mSelected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) mSelected.setTimeInMillis(options.date.getTimeInMillis());
        clamp(mSelected);
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] bounds = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = i;
            mWheels[i] = addWheel(options.labels[i]);
            mWheels[i].setMinValue(bounds[i][0]);
            mWheels[i].setMaxValue(bounds[i][1]);
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                set(field, newVal);
                sync();
            });
        }
        sync();
    }

    private void set(int column, int value) {
        if (column == 1) {
            value -= 1;
        }
        if (column == 0 || column == 1) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(FIELDS[column], value);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(FIELDS[column], value);
        }
    }

    /** Keeps the choice in range and the wheels (and the day count) in step with it. */
    private void sync() {
        clamp(mSelected);
        if (mWheels[2] != null) mWheels[2].setMaxValue(mSelected.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null) mWheels[i].setValue(mSelected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    private void clamp(Calendar c) {
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mSelected.getTime(), mSubmit);
        }
    }
}
