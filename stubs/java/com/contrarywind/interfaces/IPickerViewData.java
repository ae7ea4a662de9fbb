/* Stand-in for Android-PickerView's wheel view (com.contrarywind), which no registry serves: the interface its option lists show. */
package com.contrarywind.interfaces;

/** An option of a picker that names its own text; other options show as String.valueOf(option). */
public interface IPickerViewData {
    String getPickerViewText();
}
