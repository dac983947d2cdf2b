// Small stand-in for Android-PickerView (com.bigkoo.pickerview): handed the caller's own picker layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
