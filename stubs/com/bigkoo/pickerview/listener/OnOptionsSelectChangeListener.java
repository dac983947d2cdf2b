// Small stand-in for Android-PickerView (com.bigkoo.pickerview): told each change of the options while picking.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
