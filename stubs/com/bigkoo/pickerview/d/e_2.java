// Small stand-in for Android-PickerView: OnOptionsSelectListener under the shrunk name the code uses (d.e_2, method a).
package com.bigkoo.pickerview.d;

import android.view.View;

public interface e_2 {
    void a(int options1, int options2, int options3, View v);
}
