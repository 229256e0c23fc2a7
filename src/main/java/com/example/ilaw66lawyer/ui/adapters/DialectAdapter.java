/*
 * Lists Dialect entries by name in an AdapterView, using the item_province row layout with its
 * single title view. The data arrives after construction through setData, which stores the list
 * and redraws. Until then getCount reports zero, so no row is requested.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Dialect;

import java.util.ArrayList;

/**
 * 方言列表
 */
public class DialectAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Dialect> lists;

    /**
     * The adapter starts with no list; setData must supply one before any row can appear.
     */
    public DialectAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Dialect> lists)
    {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getItem and getView are never asked for a position
        // before setData runs.
        if (lists == null) {
            return 0;
        }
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
            convertView = View.inflate(context, R.layout.item_province,null);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label comes from the Dialect's public name field.
        holder.title.setText(lists.get(position).name);
        return convertView;
    }

    class ViewHolder {
        private TextView title;
    }
}
