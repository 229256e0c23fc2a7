/*
 * Shows ScoreRecord entries as rows with description, time and score. With the one-argument
 * constructor the list starts null. getCount then reports 0, so the list view asks for no rows
 * until setData supplies a list and triggers a redraw.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.ScoreRecord;

import java.util.ArrayList;

public class MyScoreListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ScoreRecord> lists;

    public MyScoreListAdapter(Context context) {
        this.context = context;
    }

    public MyScoreListAdapter(Context context, ArrayList<ScoreRecord> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View v, ViewGroup parent) {
        // Inflates a fresh row on every call instead of reusing v.
        View view = View.inflate(context, R.layout.item_my_score_list, null);
        TextView name = (TextView) view.findViewById(R.id.score_name);
        TextView time = (TextView) view.findViewById(R.id.score_time);
        TextView number = (TextView) view.findViewById(R.id.score_number);
        ScoreRecord scoreRecord = lists.get(position);
        name.setText(scoreRecord.description);
        time.setText(scoreRecord.time);
        // The score is always prefixed with a plus sign, e.g. a score of 5 shows "+5".
        number.setText("+" + scoreRecord.score);
        return view;
    }

    /**
     * Null is accepted and shows an empty list, since getCount treats it as 0.
     */
    public void setData(ArrayList<ScoreRecord> data) {
        lists = data;
        notifyDataSetChanged();
    }
}
