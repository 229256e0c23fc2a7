/*
 * Shows a list of lawyers with photo, name and years in practice, reusing row views through a
 * ViewHolder cached in each row's tag. Entries whose mark is 1, 3 or 5 get a placeholder visitor
 * row with no photo instead of lawyer data. Years in practice are the current calendar year minus
 * the number before the first 年 in the authorized time. Data is replaced wholesale via
 * notifyDataSetChanged(ArrayList).
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.AwardLawyerData;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AwardLawyerDetailsAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<AwardLawyerData> lists;

    public AwardLawyerDetailsAdapter(final Context context, ArrayList<AwardLawyerData> lists) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Only a new row is inflated and has its children looked up; a recycled row gets its
        // holder back from the tag set below, skipping the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_award_lawyer_details, null);
            holder.item_award_img = (ImageView) view.findViewById(R.id.item_award_img);
            holder.item_award_name = (TextView) view.findViewById(R.id.item_award_name);
            holder.item_award_time = (TextView) view.findViewById(R.id.item_award_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        AwardLawyerData awardLawyerData = lists.get(position);
        int mark = awardLawyerData.getMark();
        // Marks 1, 3 and 5 take the visitor branch; every other value, 0 included, is bound as a
        // lawyer entry.
        if (mark == 1 || mark == 3 || mark == 5) {
            //游客
            Glide.with(context).clear(holder.item_award_img);
            holder.item_award_img.setImageDrawable(null);
            holder.item_award_time.setText("暂未认证");
            holder.item_award_name.setText("游客");
        } else {
            //图像
            ImageLoadUtils.getInstance().loadImageView(holder.item_award_img, lists.get(position).getFormalPhoto());
            //执业时间
            String yearNow = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // Keeps the text before the first 年; an empty authorized time gives an empty prefix
            // and takes the blank branch below, and getAuthorizedTime must be non-null for split
            // to run.
            String yearOauth = lists.get(position).getAuthorizedTime().split("年")[0];
            //律师名
            holder.item_award_name.setText(lists.get(position).getLawyerName());
            //年份差
            if (!TextUtils.isEmpty(yearOauth)) {
                // The prefix must be all digits or parseInt throws NumberFormatException; for a
                // prefix 3 below the current year, distance is 3 and the text reads 执业3年.
                int distance = Integer.parseInt(yearNow) - Integer.parseInt(yearOauth);
                holder.item_award_time.setText("执业" + distance + "年");
            } else {
                holder.item_award_time.setText("");
            }
        }

        return view;
    }

    /**
     * description：数据刷新
     */
    public synchronized void notifyDataSetChanged(ArrayList<AwardLawyerData> lists) {
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the three child views of one row so that rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        private ImageView item_award_img;
        private TextView item_award_name;
        private TextView item_award_time;
    }
}
