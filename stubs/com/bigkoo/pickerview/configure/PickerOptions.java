// Small stand-in for Android-PickerView (com.bigkoo.pickerview): what the builders set, read by the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Holds what the builders set and the picker views read; layoutRes 0 gives the built-in title bar,
 * any other value inflates that layout.
 */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public int layoutRes;
    public String textContentTitle = "";
    public String textContentConfirm = "OK";
    public String textContentCancel = "Cancel";
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = Color.WHITE;
    public int bgColorWheel = Color.WHITE;
    public boolean cancelable = true;
    public boolean cyclic;
    /** Year, month, day, hour, minute, second columns of the time picker. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = new String[6];
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
