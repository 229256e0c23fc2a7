/*
 * Holds three flat lists of note classes and, on show, builds a dialog with one NumberPicker per
 * column. Each picker displays a filtered copy (shown1 to shown3) of its column's full list.
 * fillChildren rebuilds that copy whenever the column to its left changes, so a picker's value is
 * always an index into the matching shown list. On confirm the three picks become a code string
 * and a name for the listener. setPicker has to run before show; with no lists, each column holds
 * one blank row and confirm reports nothing.
 */
package com.example.ilaw66lawyer.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.ilaw66lawyer.entity.ilawentity.NoteClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Three linked columns of note classes in a dialog. A column lists the classes whose parentCode is
 * the class chosen to its left, after the "all" entries (parentCode -1). "确定" reports
 * "code1,code2,code3" with "-1" for an "all" entry or an empty column, and the name of the
 * deepest class chosen (the first column's name when it is an "all" entry).
 */
public class MyOptionsPickerView {

    private final Activity activity;
    private final OnOptionsSelectListener listener;
    /**
     * Full per-column lists from setPicker, kept by reference as given.
     */
    private ArrayList<NoteClass> list1 = new ArrayList<>();
    private ArrayList<NoteClass> list2 = new ArrayList<>();
    private ArrayList<NoteClass> list3 = new ArrayList<>();
    /**
     * What each picker currently displays, row for row; these are cleared and refilled in place,
     * so the listeners below always read the current contents.
     */
    private final List<NoteClass> shown1 = new ArrayList<>();
    private final List<NoteClass> shown2 = new ArrayList<>();
    private final List<NoteClass> shown3 = new ArrayList<>();

    private MyOptionsPickerView(Builder builder) {
        activity = builder.activity;
        listener = builder.listener;
    }

    public void setPicker(ArrayList<NoteClass> options1, ArrayList<NoteClass> options2, ArrayList<NoteClass> options3) {
        list1 = options1;
        list2 = options2;
        list3 = options3;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker p1 = addColumn(columns);
        final NumberPicker p2 = addColumn(columns);
        final NumberPicker p3 = addColumn(columns);

        shown1.clear();
        shown1.addAll(list1);
        setItems(p1, labels(shown1));
        // Order matters: the first call fills column 2 and resets it to row 0, and only then can
        // the second call read column 2's choice to fill column 3.
        fillChildren(p1, shown1, list2, shown2, p2);
        fillChildren(p2, shown2, list3, shown3, p3);
        p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Refilling column 2 resets it to row 0, so column 3 has to be refilled after it.
                fillChildren(p1, shown1, list2, shown2, p2);
                fillChildren(p2, shown2, list3, shown3, p3);
            }
        });
        p2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillChildren(p2, shown2, list3, shown3, p3);
            }
        });

        new AlertDialog.Builder(activity)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pick yields null for an empty column, and code() turns that into "-1".
                        NoteClass c1 = pick(shown1, p1);
                        NoteClass c2 = pick(shown2, p2);
                        NoteClass c3 = pick(shown3, p3);
                        // An empty first column leaves nothing to report, so the listener is not
                        // called.
                        if (c1 == null) {
                            return;
                        }
                        String name = c1.name;
                        // Example: c1 has code 5 and name A, and c2 is an "all" entry. The name
                        // stays A, and column 3 then holds only "all" entries or nothing, so the
                        // codes read "5,-1,-1".
                        if (!isAll(c1) && c2 != null && !isAll(c2)) {
                            name = c2.name;
                            if (c3 != null && !isAll(c3)) {
                                name = c3.name;
                            }
                        }
                        // The listener must be non-null, as nothing checks it here; p1 is passed
                        // as the view argument.
                        listener.onOptionsSelect(code(c1) + "," + code(c2) + "," + code(c3), name, p1);
                    }
                })
                .show();
    }

    private void fillChildren(NumberPicker parentPicker, List<NoteClass> parents, List<NoteClass> all,
                              List<NoteClass> shown, NumberPicker picker) {
        // The parent is whatever row parentPicker shows now, so parents must already hold that
        // picker's rows.
        NoteClass parent = pick(parents, parentPicker);
        shown.clear();
        for (NoteClass nc : all) {
            // "All" entries of the child list are always kept; other entries are kept only when a
            // real parent is chosen and their parentCode equals its code. Example: parent code 5
            // keeps every -1 entry plus those with parentCode 5, while an "all" parent keeps only
            // the -1 entries. Source order is kept.
            if (isAll(nc) || (parent != null && !isAll(parent) && nc.parentCode == parent.code)) {
                shown.add(nc);
            }
        }
        setItems(picker, labels(shown));
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(activity);
        // No wrapping, so scrolling stops at the first and last rows.
        picker.setWrapSelectorWheel(false);
        // Width 0 with weight 1 gives the three columns equal shares of the row.
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<String> labels(List<NoteClass> items) {
        List<String> labels = new ArrayList<>();
        for (NoteClass nc : items) {
            labels.add(nc.getPickerViewText());
        }
        return labels;
    }

    private static boolean isAll(NoteClass nc) {
        return nc.parentCode == -1;
    }

    private static String code(NoteClass nc) {
        return nc == null || isAll(nc) ? "-1" : String.valueOf(nc.code);
    }

    /**
     * Relies on setItems keeping each picker's range in step with its shown list; an empty list
     * shows one blank row but yields null.
     */
    private static NoteClass pick(List<NoteClass> items, NumberPicker picker) {
        return items.isEmpty() ? null : items.get(picker.getValue());
    }

    /**
     * Shows the labels in a picker (one blank row when there are none) and selects the first.
     */
    static void setItems(NumberPicker picker, List<String> labels) {
        // An empty list gets one blank label so the picker still has a valid range of 0..0; null
        // labels also become a blank.
        String[] values = labels.isEmpty() ? new String[]{" "} : new String[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            values[i] = labels.get(i) == null ? " " : labels.get(i);
        }
        // The old labels are dropped before the range changes, and the new ones are set only once
        // the range matches their length, since the picker expects the displayed array to cover
        // its whole range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Selection always returns to the first row, which is why dependent columns are refilled
        // after any change.
        picker.setValue(0);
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

        public MyOptionsPickerView build() {
            return new MyOptionsPickerView(this);
        }
    }
}
