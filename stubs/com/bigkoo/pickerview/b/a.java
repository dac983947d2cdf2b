// Small stand-in for Android-PickerView: OptionsPickerBuilder under the shrunk name the code uses (b.a), taking the shrunk listener.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.d.e_2;

public class a extends OptionsPickerBuilder {
    public a(Context context, e_2 listener) {
        super(context, listener::a);
    }
}
