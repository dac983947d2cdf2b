// Small stand-in for Android-PickerView: IPickerViewData under the shrunk package the code imports (e.a.b).
package e.a.b;

public interface IPickerViewData extends com.contrarywind.interfaces.IPickerViewData {
}
