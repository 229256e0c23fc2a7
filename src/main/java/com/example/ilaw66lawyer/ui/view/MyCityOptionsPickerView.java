/*
 * Shows two NumberPicker columns in an AlertDialog built fresh on each show. Callers build it
 * through Builder, hand it both lists with setPicker, then call show. Each province change runs
 * fillCities, which rebuilds shownCities and the city column, and the confirm handler maps both
 * picker values back through provinces and shownCities to report the choice.
 */
package com.example.ilaw66lawyer.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.ilaw66lawyer.entity.ilawentity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Province and city columns in a dialog. The city column lists the cities whose id starts with the
 * chosen province's id, after any "all" entries (id "-1"). "确定" reports
 * "provinceId,cityId" ("-1" for an empty city column) and the city's name, or the province's name
 * when no particular city is chosen.
 */
public class MyCityOptionsPickerView {

    private static final String ALL = "-1";

    private final Activity activity;
    private final OnOptionsSelectListener listener;
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<Province> cities = new ArrayList<>();
    /**
     * Kept in step with the labels given to the city column, so the confirm handler can map the
     * city picker's value back to a Province; only fillCities rebuilds it.
     */
    private final List<Province> shownCities = new ArrayList<>();

    private MyCityOptionsPickerView(Builder builder) {
        activity = builder.activity;
        listener = builder.listener;
    }

    /**
     * Both lists are kept by reference and read when show runs and on every province change; call
     * this before show, or both columns stay empty.
     */
    public void setPicker(ArrayList<Province> provinces, ArrayList<Province> cities) {
        this.provinces = provinces;
        this.cities = cities;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provincePicker = addColumn(columns);
        final NumberPicker cityPicker = addColumn(columns);

        List<String> labels = new ArrayList<>();
        for (Province p : provinces) {
            labels.add(p.getPickerViewText());
        }
        MyOptionsPickerView.setItems(provincePicker, labels);
        // Fills the city column once for the initial province, before any scrolling happens.
        fillCities(provincePicker, cityPicker);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provincePicker, cityPicker);
            }
        });

        new AlertDialog.Builder(activity)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no provinces there is nothing to report, so confirm just closes the
                        // dialog without calling the listener.
                        if (provinces.isEmpty()) {
                            return;
                        }
                        Province province = provinces.get(provincePicker.getValue());
                        Province city = shownCities.isEmpty() ? null : shownCities.get(cityPicker.getValue());
                        String cityId = city == null ? ALL : city.getProvinceId();
                        // Example: province 11 with city 1101 gives "11,1101" and the city's name;
                        // an "all" entry gives "11,-1" with the province's name; an empty city
                        // column also gives "11,-1" with the province's name.
                        String name = city == null || ALL.equals(cityId) ? province.getName() : city.getName();
                        listener.onOptionsSelect(province.getProvinceId() + "," + cityId, name, provincePicker);
                    }
                })
                .show();
    }

    private void fillCities(NumberPicker provincePicker, NumberPicker cityPicker) {
        // With no provinces the id falls back to ALL, which then matches only the "all" entries.
        String provinceId = provinces.isEmpty() ? ALL : provinces.get(provincePicker.getValue()).getProvinceId();
        shownCities.clear();
        List<String> labels = new ArrayList<>();
        for (Province c : cities) {
            boolean all = ALL.equals(c.getProvinceId());
            // Keeps every "all" entry for any province, plus cities whose id has the province id
            // as a prefix: for province 11 it keeps 1101 and 1102 but also 110, and drops 1201 and
            // any city with a null id.
            if (all || (!ALL.equals(provinceId) && c.getProvinceId() != null && c.getProvinceId().startsWith(provinceId))) {
                shownCities.add(c);
                labels.add(c.getPickerViewText());
            }
        }
        MyOptionsPickerView.setItems(cityPicker, labels);
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(activity);
        // Wrapping is off, so each wheel stops at its first and last entries.
        picker.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row evenly between the two columns.
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String codeStr, String nameStr, View v);
    }

    public static class Builder {
        private final Activity activity;
        private final OnOptionsSelectListener listener;

        public Builder(Activity activity, OnOptionsSelectListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public MyCityOptionsPickerView build() {
            return new MyCityOptionsPickerView(this);
        }
    }
}
