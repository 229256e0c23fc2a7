/*
 * Lists notifications about comments on the user's notes. Each row's title is the first character
 * of getFromLname() plus a fixed phrase chosen by whether getParentId() is set. The row also shows
 * the comment text, its time string and the sender's avatar, loaded through ImageLoadUtils. Rows
 * are recycled: the first binding caches the four child views in a ViewHolder stored as the view's
 * tag, and later bindings overwrite every field.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.NoteMessages;
import com.example.ilaw66lawyer.ui.view.CircleImageView;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;

import java.util.ArrayList;

public class NoteMessagesAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NoteMessages> lists;

    public NoteMessagesAdapter(Context context, ArrayList<NoteMessages> lists) {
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
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        NoteMessages noteMessages = null;
        if (lists != null) {
            noteMessages = lists.get(position);
        }
        // v is null only when the list view has no recycled row to offer; then the child views are
        // looked up once and kept in the tag.
        if (v == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_note_message, null);
            viewHolder.item_note_title = (TextView) view.findViewById(R.id.item_note_title);
            viewHolder.item_note_content = (TextView) view.findViewById(R.id.item_note_content);
            viewHolder.item_note_time = (TextView) view.findViewById(R.id.item_note_time);
            viewHolder.item_note_messages = (CircleImageView) view.findViewById(R.id.item_note_messages);
            view.setTag(viewHolder);
        } else {
            view = v;
            viewHolder = (ViewHolder) view.getTag();
        }

        // a parent id means the message is a reply to a comment
        String id = "" + noteMessages.getParentId();
        if (!"null".equals(id)) {
            // substring(0, 1) keeps only the first character, so getFromLname() must be at least
            // one character long.
            viewHolder.item_note_title.setText(noteMessages.getFromLname().substring(0, 1) + "律师回复了您的评论");
        } else {
            viewHolder.item_note_title.setText(noteMessages.getFromLname().substring(0, 1) + "律师评论了您的笔记");
        }
        viewHolder.item_note_content.setText(noteMessages.getComment());
        viewHolder.item_note_time.setText(noteMessages.getCreateTimeStr());
        ImageLoadUtils.getInstance().loadImageView(viewHolder.item_note_messages, noteMessages.getFromAvatar());
        return view;
    }

    public synchronized void notifyDataSetChanged(ArrayList<NoteMessages> dataList) {
        this.lists = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView item_note_title;
        private TextView item_note_content;
        private TextView item_note_time;
        private CircleImageView item_note_messages;
    }
}
