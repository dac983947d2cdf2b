package picker.view.data

import com.contrarywind.interfaces.IPickerViewData

/** An entry a picker wheel can show: its text is getPickerViewText(). */
interface PickerViewItem : IPickerViewData
