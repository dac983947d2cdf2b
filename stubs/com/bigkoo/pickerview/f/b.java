// Small stand-in for Android-PickerView: OptionsPickerView under the shrunk name the code uses (f.b) - one to three linked
// option wheels; submit hands the chosen indexes to the listener.
package com.bigkoo.pickerview.f;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.BasePickerView;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class b<T> extends BasePickerView {
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public b(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            mWheels[i] = addWheel(null);
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (column < 2) relink(column + 1);
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue());
                }
            });
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1 == null ? Collections.emptyList() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(mWheels[0], mOptions1);
        relink(1);
    }

    /** Refills the wheels from this column on to match the choice before them. */
    private void relink(int from) {
        for (int column = from; column < 3; column++) {
            List<?> items = null;
            int o1 = mWheels[0].getValue();
            if (column == 1 && mOptions2 != null && o1 < mOptions2.size()) {
                items = mOptions2.get(o1);
            } else if (column == 2 && mOptions3 != null && o1 < mOptions3.size() && mWheels[1].getValue() < mOptions3.get(o1).size()) {
                items = mOptions3.get(o1).get(mWheels[1].getValue());
            }
            fill(mWheels[column], items);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        wheel.setVisibility(size == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, size - 1));
        if (size > 0) {
            String[] texts = new String[size];
            for (int i = 0; i < size; i++) {
                Object item = items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheel.setDisplayedValues(texts);
        }
        wheel.setValue(0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    /** Out-of-range indexes leave that wheel where it is. */
    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (options[i] >= 0 && options[i] <= mWheels[i].getMaxValue()) mWheels[i].setValue(options[i]);
            if (i < 2) relink(i + 1);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), mSubmit);
        }
    }

    /** setPicker(options1) under the name the code calls. */
    public void A(List<T> options1) {
        setPicker(options1);
    }

    /** setPicker(options1, options2, options3) under the name the code calls. */
    public void B(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        setPicker(options1, options2, options3);
    }

    /** setSelectOptions(option1) under the name the code calls. */
    public void C(int option1) {
        setSelectOptions(option1);
    }

    /** setSelectOptions(option1, option2, option3) under the name the code calls. */
    public void D(int option1, int option2, int option3) {
        setSelectOptions(option1, option2, option3);
    }

    /** returnData() under the name the code calls. */
    public void z() {
        returnData();
    }
}
