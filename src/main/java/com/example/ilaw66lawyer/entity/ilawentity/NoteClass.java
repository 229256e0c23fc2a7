/*
 * Category entry with a code and a parent code; the picker library shows its name as the option
 * text.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import com.bigkoo.pickerview.model.IPickerViewData;

public class NoteClass implements IPickerViewData {
    public long code;
    public long parentCode;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
