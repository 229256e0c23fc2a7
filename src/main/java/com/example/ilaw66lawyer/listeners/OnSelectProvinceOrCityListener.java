/*
 * Callback that hands the implementer a chosen address as one string.
 */
package com.example.ilaw66lawyer.listeners;

/**
 * 选择省市
 */
public interface OnSelectProvinceOrCityListener {
    void onSelectAddress(String address);
}
