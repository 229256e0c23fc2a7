/*
 * Shows practice fields as selectable tags in an AdapterView, one item_lawyer_field text per
 * LawyerField. Each bind styles the tag from the entry's isSelected flag: selected entries get the
 * filled shape with white text, and the others the outlined shape with greyish-brown text.
 * Toggling a flag and then notifying redraws the state. The whole list can be replaced through
 * notifyDataSetChanged(ArrayList).
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;

import java.util.ArrayList;

/**
 * 选择擅长领域
 */
public class LawyerFieldAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<LawyerField> lists;

    public LawyerFieldAdapter(Context context, ArrayList<LawyerField> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // The list comes from the constructor and is never null-checked, so it must not be null.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new  ViewHolder();
            convertView = View.inflate(context, R.layout.item_lawyer_field,null);
            holder.item_lawyer_field_title = convertView.findViewById(R.id.item_lawyer_field_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text color, so a recycled tag never keeps the
        // style of its previous field.
        if (lists.get(position).isSelected()) {
            holder.item_lawyer_field_title.setBackgroundResource(R.drawable.shape_lawyer_field_full);
            holder.item_lawyer_field_title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.item_lawyer_field_title.setBackgroundResource(R.drawable.shape_lawyer_field);
            holder.item_lawyer_field_title.setTextColor(context.getResources().getColor(R.color.greyishBrown));
        }
        holder.item_lawyer_field_title.setText(lists.get(position).getFieldName());

        return convertView;
    }

    class ViewHolder {
        private TextView item_lawyer_field_title;
    }

    /**
     * The list is stored by reference, and later changes to it show up at the next redraw.
     * synchronized only orders calls to synchronized methods on this adapter.
     */
    public synchronized void notifyDataSetChanged(ArrayList<LawyerField> dataList)
    {
        this.lists = dataList;
        notifyDataSetChanged();
    }
}
