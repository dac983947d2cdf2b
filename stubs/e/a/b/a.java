// Small stand-in for Android-PickerView: IPickerViewData under the shrunk name the code imports (e.a.b.a).
package e.a.b;

public interface a extends com.contrarywind.interfaces.IPickerViewData {
}
