/*
 * onQueryProvincesOrCity picks provinces or cities with its boolean flag and also takes a province
 * code. onSuccess delivers either result as an ArrayList of Province.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.Province;

import java.util.ArrayList;

public interface GetProvincesOrCityPresenter extends BasePresenter{
    /**
     * 查询成功 封装数据
     * @param provinces
     */
    void onSuccess(ArrayList<Province> provinces);

    /**
     * 查询地区
     * @param isProvince
     */
    void onQueryProvincesOrCity(boolean isProvince,String provinceCode);
}
