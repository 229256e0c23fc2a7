package com.example.ilaw66lawyer.entity.ilawentity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 省份或城市 (cities use the same shape: provinceId holds the city id).
 * "99999" is the id of the "省"/"市" placeholder entries the screens add.
 */
public class Province implements IPickerViewData {
    private String provinceId;
    private String name;

    public Province(String provinceId, String name) {
        this.provinceId = provinceId;
        this.name = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
