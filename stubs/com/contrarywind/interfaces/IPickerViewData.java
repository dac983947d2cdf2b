// Small stand-in for Android-PickerView (com.contrarywind wheelview): an option that gives its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
