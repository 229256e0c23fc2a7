/*
 * Feeds a list of Province entries to a spinner-style widget, showing each entry's name in the
 * platform's spinner row layouts. getView and getDropDownView share bindView and differ only in
 * the layout they inflate. The overloaded notifyDataSetChanged swaps in a new list and then
 * refreshes the widget.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.entity.ilawentity.Province;

import java.util.ArrayList;

/**
 * 省份/城市下拉列表适配器
 */
public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Province> lists;

    public ProvinceAdapter(Context context, ArrayList<Province> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a province and do not survive a
        // list swap.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bindView(int layoutId, int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text1 label is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(lists.get(position).getName());
        return convertView;
    }

    public void notifyDataSetChanged(ArrayList<Province> lists) {
        // The list reference is replaced before notifying, so the widget re-reads the count and
        // rows from the new list.
        this.lists = lists;
        notifyDataSetChanged();
    }
}
