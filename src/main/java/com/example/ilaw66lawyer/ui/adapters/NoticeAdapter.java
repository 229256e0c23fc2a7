/*
 * Shows a list of Notice items, each with a time, a title, an optional body text, an image and a
 * marker driven by status. The list is null until setData is called, and getCount reports 0
 * meanwhile. A notice with notiId 0 displays its external title and content with the image hidden.
 * Any other notice shows its own title, with the body hidden and the image visible. Rows are
 * recycled via a ViewHolder tag, so each branch sets every view it touches.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Notice;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Notice> lists;
    public NoticeAdapter(Context context){
        this.context = context;
    }
    public void setData(ArrayList<Notice> data){
        this.lists = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * Returns Notice instead of Object, so callers can use the item without a cast.
     */
    @Override
    public Notice getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (v == null){
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_notice,null);
            viewHolder.notice_title = (TextView) view.findViewById(R.id.notice_title);
            viewHolder.notice_time = (TextView) view.findViewById(R.id.notice_time);
            viewHolder.notice_text = (TextView) view.findViewById(R.id.notice_text);
            viewHolder.notice_title_new = (ImageView) view.findViewById(R.id.notice_title_new);
            viewHolder.notice_img = (ImageView) view.findViewById(R.id.notice_img);
            view.setTag(viewHolder);
        }else {
            view = v;
            viewHolder = (ViewHolder) view.getTag();
        }

        Notice notice = lists.get(position);
        viewHolder.notice_time.setText(notice.strTime);
        // notices without an id carry external title and content
        if(notice.notiId == 0){
            viewHolder.notice_text.setText(notice.externalContent);
            viewHolder.notice_text.setVisibility(View.VISIBLE);
            viewHolder.notice_title.setText(notice.externalTitle);
            viewHolder.notice_img.setVisibility(View.GONE);
        }else {
            // Text is cleared as well as hidden so a recycled row keeps no earlier body.
            viewHolder.notice_text.setText("");
            viewHolder.notice_text.setVisibility(View.GONE);
            viewHolder.notice_title.setText(notice.title);
            viewHolder.notice_img.setVisibility(View.VISIBLE);
        }

        // Any status other than 1, such as 0 or 2, shows the marker; status 1 hides it.
        if (notice.status != 1){
            viewHolder.notice_title_new.setVisibility(View.VISIBLE);
        }else {
            viewHolder.notice_title_new.setVisibility(View.GONE);
        }
        return view;
    }
    class ViewHolder {
        private TextView notice_title;
        private TextView notice_time;
        private TextView notice_text;
        private ImageView notice_title_new;
        private ImageView notice_img;
    }
}
