// Small stand-in for Android-PickerView: TimePickerBuilder under the shrunk name the code uses (b.b), taking the shrunk listener.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.d.g_2;

public class b extends TimePickerBuilder {
    public b(Context context, g_2 listener) {
        super(context, listener::a);
    }
}
