/*
 * Feeds an AdapterView such as a ListView with one row per Comment, showing the sender's name, the
 * time, the text and the avatar, plus the addressee's name when the comment is a reply. getView
 * inflates item_comment_note only when no recycled row is offered, caches the child views in a
 * ViewHolder kept as the row's tag, and then rebinds every field on each call. Callers can swap
 * the backing list through notifyDataSetChanged(ArrayList), which replaces the reference and
 * redraws. A selected comment is stored alongside for callers to set and read back.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Comment;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;

import java.util.ArrayList;

public class CommentNoteAllAdapter extends BaseAdapter {

    /**
     * getCount and getView index into this list directly, so it must be non-null before the
     * adapter is attached.
     */
    private ArrayList<Comment> lists;

    private Context context;

    /**
     * Only the getter and setter touch this value, and getView does not read it, so setting it
     * changes no row's display.
     */
    private Comment selectComment;

    public CommentNoteAllAdapter(Context context , ArrayList<Comment> lists) {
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
        // The id is just the position, so ids change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Comment comment = lists.get(position);
        if (convertView == null) {
            holder = new  ViewHolder();
            // The row is inflated without a parent, so no parent's layout parameters are applied
            // to its root.
            convertView = View.inflate(context, R.layout.item_comment_note,null);
            holder.item_comment_note_imageview = convertView.findViewById(R.id.item_comment_note_imageview);
            holder.item_comment_note_name = convertView.findViewById(R.id.item_comment_note_name);
            holder.item_comment_note_time = convertView.findViewById(R.id.item_comment_note_time);
            holder.item_comment_note_content = convertView.findViewById(R.id.item_comment_note_content);
            holder.item_comment_note_click = convertView.findViewById(R.id.item_comment_note_click);
            holder.item_comment_note_reply = convertView.findViewById(R.id.item_comment_note_reply);
            holder.item_comment_note_text = convertView.findViewById(R.id.item_comment_note_text);
            holder.item_comment_note_toname = convertView.findViewById(R.id.item_comment_note_toname);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_comment_note_name.setText(comment.getFromLname2Show());
        holder.item_comment_note_time.setText(comment.getCreateTimeStr());
        holder.item_comment_note_content.setText(comment.getComment());
        // Both views are hidden on every bind, so this list never shows a click count or a reply
        // action for any comment.
        holder.item_comment_note_click.setVisibility(View.GONE);
        holder.item_comment_note_reply.setVisibility(View.GONE);
        // Any value other than exactly the empty string, null included, counts as a reply and
        // shows the reply label with the addressee's name.
        if (!"".equals(comment.getToLid())) {
            holder.item_comment_note_text.setVisibility(View.VISIBLE);
            holder.item_comment_note_toname.setVisibility(View.VISIBLE);
            holder.item_comment_note_toname.setText(comment.getToLname2Show());
        } else {
            holder.item_comment_note_text.setVisibility(View.GONE);
            holder.item_comment_note_toname.setVisibility(View.GONE);
            // The name is cleared as well as hidden, so a recycled row keeps no addressee from the
            // comment it showed before.
            holder. item_comment_note_toname.setText("");
        }
        ImageLoadUtils.getInstance().loadImageView(holder.item_comment_note_imageview, comment.getFormalPhoto());

        return convertView;
    }

    class ViewHolder {
        private ImageView item_comment_note_imageview; //回复人头像

        private TextView item_comment_note_name; //回复人名字

        private TextView item_comment_note_time; //回复时间

        private TextView item_comment_note_content; //回复内容

        private TextView item_comment_note_click; //显示点击

        private TextView item_comment_note_reply; //显示回复
        private TextView item_comment_note_text; // 显示"回复"

        private TextView item_comment_note_toname; //被回复人名字

    }

    /**
     * The caller's list is stored by reference and becomes the live data. synchronized only orders
     * calls to the synchronized methods of this one adapter.
     */
    public synchronized void notifyDataSetChanged(ArrayList<Comment> dataList)
    {
        this.lists = dataList;
        notifyDataSetChanged();
    }

    public Comment getSelectComment() {
        return selectComment;
    }

    public void setSelectComment(Comment selectComment) {
        this.selectComment = selectComment;
    }
}
