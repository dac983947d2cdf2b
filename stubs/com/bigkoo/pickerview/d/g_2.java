// Small stand-in for Android-PickerView: OnTimeSelectListener under the shrunk name the code uses (d.g_2, method a).
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g_2 {
    void a(Date date, View v);
}
