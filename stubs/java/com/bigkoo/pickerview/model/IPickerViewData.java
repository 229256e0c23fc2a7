// Stand-in for Android-PickerView (not served by any registry): an item that names its own label
// in a picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
