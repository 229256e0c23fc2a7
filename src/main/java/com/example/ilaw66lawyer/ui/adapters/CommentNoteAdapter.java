/*
 * Shows the comments on one note as recycled rows and hands two per-row actions to the host
 * screen. Tapping "view replies" on a comment with a non-empty parentId starts
 * CommentNoteAllActivity with that parentId plus the noteId and authorId given at construction.
 * The reply button appears only on comments whose fromLid differs from the lawyer id stored in
 * SPUtils. Tapping it opens the keyboard on the host's shared EditText, records the comment as
 * selectComment and shows the host's banner naming the person being answered. The host reads or
 * resets that choice through getSelectComment and setSelectComment.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Comment;
import com.example.ilaw66lawyer.ui.activitys.note.CommentNoteAllActivity;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;

import java.util.ArrayList;

public class CommentNoteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Comment> lists;
    /**
     * The comment last chosen for a reply; it is null until a reply button is tapped and is
     * overwritten on each tap.
     */
    private Comment selectComment;
    /**
     * Owned by the host screen and shared by every row; reply taps only focus it and open the
     * keyboard on it.
     */
    private EditText editText;
    private String noteId;
    private String authorId;
    /**
     * Host-owned banner, which must contain a TextView with id comment_note_no_submit_text for the
     * reply tap to fill in.
     */
    private LinearLayout comment_note_no_submit_linearlayout;

    public CommentNoteAdapter(final Context context, ArrayList<Comment> lists, EditText editText, String noteId, String authorId, LinearLayout comment_note_no_submit_linearlayout) {
        this.context = context;
        this.lists = lists;
        this.editText = editText;
        this.noteId = noteId;
        this.authorId = authorId;
        this.comment_note_no_submit_linearlayout = comment_note_no_submit_linearlayout;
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
        final Comment noteItem = lists.get(position);
        View view;
        // Only new rows are inflated and looked up; recycled rows return their holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_comment_note, null);
            holder.item_comment_note_imageview = (ImageView) view.findViewById(R.id.item_comment_note_imageview);
            holder.item_comment_note_name = (TextView) view.findViewById(R.id.item_comment_note_name);
            holder.item_comment_note_time = (TextView) view.findViewById(R.id.item_comment_note_time);
            holder.item_comment_note_content = (TextView) view.findViewById(R.id.item_comment_note_content);
            holder.item_comment_note_click = (TextView) view.findViewById(R.id.item_comment_note_click);
            holder.item_comment_note_reply = (TextView) view.findViewById(R.id.item_comment_note_reply);
            //回复文本
            holder.item_comment_note_text = (TextView) view.findViewById(R.id.item_comment_note_text);
            //被回复人名字
            holder.item_comment_note_toname = (TextView) view.findViewById(R.id.item_comment_note_toname);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        {
            holder.item_comment_note_name.setText(noteItem.getFromLname2Show());
            holder.item_comment_note_time.setText(noteItem.getCreateTimeStr());
            holder.item_comment_note_content.setText(noteItem.getComment());
            //查看回复
            if (!"".equals(noteItem.getParentId())) {
                holder.item_comment_note_click.setVisibility(View.VISIBLE);
                holder.item_comment_note_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommentNoteAllActivity.class);
                        intent.putExtra("parentId", "" + noteItem.getParentId());
                        intent.putExtra("noteId", noteId);
                        intent.putExtra("authorId", authorId);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.item_comment_note_click.setVisibility(View.GONE);
            }
            //回复
            String dqLID = SPUtils.getString("lawyerId");
            if (!dqLID.equals(noteItem.getFromLid())) {
                holder.item_comment_note_reply.setVisibility(View.VISIBLE);
                holder.item_comment_note_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击回复的时候评论则显示被回复人的名字
                        ToolsUtils.openKeybord(editText, context);
                        // Makes the EditText focusable again before requesting focus, since
                        // requestFocus has no effect on a view that cannot take focus.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // Reads the list at tap time by the captured position, so after a list
                        // swap it picks whatever now sits at that position, not necessarily the
                        // comment that was drawn.
                        selectComment = lists.get(position);
                        comment_note_no_submit_linearlayout.setVisibility(View.VISIBLE);
                        // The banner uses getFromLname, while the row itself shows
                        // getFromLname2Show.
                        TextView textView = (TextView) comment_note_no_submit_linearlayout.findViewById(R.id.comment_note_no_submit_text);
                        textView.setText("正在回复 " + selectComment.getFromLname());
                    }
                });
            } else {
                holder.item_comment_note_reply.setVisibility(View.GONE);
            }
            // A non-empty toLid shows the reply-to label and name; otherwise both are hidden and
            // the name is cleared, so a recycled row keeps no earlier target.
            if (!"".equals(noteItem.getToLid())) {
                holder.item_comment_note_text.setVisibility(View.VISIBLE);
                holder.item_comment_note_toname.setVisibility(View.VISIBLE);
                holder.item_comment_note_toname.setText(noteItem.getToLname2Show());
            } else {
                holder.item_comment_note_text.setVisibility(View.GONE);
                holder.item_comment_note_toname.setVisibility(View.GONE);
                holder.item_comment_note_toname.setText("");
            }

            //头像
            ImageLoadUtils.getInstance().loadImageView(holder.item_comment_note_imageview, noteItem.getFormalPhoto());
        }
        return view;
    }

    /**
     * description：数据刷新
     */
    public synchronized void notifyDataSetChanged(ArrayList<Comment> lists) {
        // Replaces the list reference before notifying; since reply listeners look items up by
        // position at tap time, they read this new list.
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    /**
     * Lets the host read the comment chosen by the last reply tap, or null if none has been
     * tapped.
     */
    public Comment getSelectComment() {
        return selectComment;
    }

    /**
     * Passing null clears the choice, so getSelectComment returns null until the next reply tap.
     */
    public void setSelectComment(Comment selectComment) {
        this.selectComment = selectComment;
    }

    /**
     * Holds one row's child views so that recycled rows are rebound without new lookups.
     */
    class ViewHolder {

        private ImageView item_comment_note_imageview;
        private TextView item_comment_note_name;
        private TextView item_comment_note_time;
        private TextView item_comment_note_content;
        private TextView item_comment_note_click;
        private TextView item_comment_note_reply;
        private TextView item_comment_note_text;
        private TextView item_comment_note_toname;
    }
}
