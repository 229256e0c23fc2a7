/*
 * Lists the comments on a note and lets the user choose one to answer. Each row shows the sender's
 * name, time, text and avatar, plus the target name when the comment addresses someone. A reply
 * button appears only on comments not written by the lawyer id saved in SPUtils. Tapping it opens
 * the keyboard on the EditText passed in, focuses it, and stores the tapped comment in
 * selectComment. getSelectComment exposes that comment to the screen that sends the reply, and
 * setSelectComment overwrites it. Row views are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Comment;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;

import java.util.ArrayList;

public class NoteMessagesRepliesAdapter extends BaseAdapter {
    private Context context;
    private EditText editText;
    private ArrayList<Comment> lists;
    /**
     * Null until a reply button is tapped; each tap replaces it with the comment of that row.
     */
    private Comment selectComment;
    public NoteMessagesRepliesAdapter(Context context, ArrayList<Comment> lists,EditText editText) {
        this.editText = editText;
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
    public View getView(final int position, View v, ViewGroup parent) {
        final Comment comment = lists.get(position);
        ViewHolder viewHolder;
        View view;
        if (v == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_comment_note, null);
            viewHolder.item_comment_note_imageview = (ImageView) view.findViewById(R.id.item_comment_note_imageview);
            viewHolder.item_comment_note_name = (TextView) view.findViewById(R.id.item_comment_note_name);
            viewHolder.item_comment_note_time = (TextView) view.findViewById(R.id.item_comment_note_time);
            viewHolder.item_comment_note_content = (TextView) view.findViewById(R.id.item_comment_note_content);
            viewHolder.item_comment_note_click = (TextView) view.findViewById(R.id.item_comment_note_click);
            viewHolder.item_comment_note_reply = (TextView) view.findViewById(R.id.item_comment_note_reply);
            viewHolder.item_comment_note_text = (TextView) view.findViewById(R.id.item_comment_note_text);
            viewHolder.item_comment_note_toname = (TextView) view.findViewById(R.id.item_comment_note_toname);
            view.setTag(viewHolder);
        } else {
            view = v;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.item_comment_note_name.setText(comment.getFromLname2Show());
        viewHolder.item_comment_note_time.setText(comment.getCreateTimeStr());
        viewHolder.item_comment_note_content.setText(comment.getComment());
        viewHolder.item_comment_note_click.setVisibility(View.GONE);
        // only comments by other lawyers can be replied to
        if (!SPUtils.getString("lawyerId").equals(comment.getFromLid())) {
            viewHolder.item_comment_note_reply.setVisibility(View.VISIBLE);
            // A new listener is set on every binding, replacing the one a recycled row had for its
            // earlier position.
            viewHolder.item_comment_note_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtils.openKeybord(editText,context);
                    // The EditText is made focusable both ways before requestFocus, since
                    // requestFocus has no effect on a view that cannot take focus.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    // The comment is read from the list at tap time by the captured position, not
                    // from the final comment variable.
                    selectComment = lists.get(position);
                }
            });
        } else {
            viewHolder.item_comment_note_reply.setVisibility(View.GONE);
        }
        // Only an empty string hides the target name; "".equals(null) is false, so a null
        // getToLid() shows the target views too.
        if (!"".equals(comment.getToLid())) {
            viewHolder.item_comment_note_text.setVisibility(View.VISIBLE);
            viewHolder.item_comment_note_toname.setVisibility(View.VISIBLE);
            viewHolder.item_comment_note_toname.setText(comment.getToLname2Show());
        } else {
            viewHolder.item_comment_note_text.setVisibility(View.GONE);
            viewHolder.item_comment_note_toname.setVisibility(View.GONE);
            // Cleared so a recycled row keeps no leftover name.
            viewHolder.item_comment_note_toname.setText("");
        }
        ImageLoadUtils.getInstance().loadImageView(viewHolder.item_comment_note_imageview,comment.getFromAvatar());
        return view;
    }

    public synchronized void notifyDataSetChanged(ArrayList<Comment> dataList) {
        this.lists = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView item_comment_note_name;
        private TextView item_comment_note_time;
        private TextView item_comment_note_content;
        private TextView item_comment_note_reply;
        private TextView item_comment_note_text;
        private TextView item_comment_note_toname;
        private TextView item_comment_note_click;
        private ImageView item_comment_note_imageview;
    }

    /**
     * Returns the comment last chosen through a reply button, or whatever setSelectComment stored
     * after that; null if neither has happened.
     */
    public Comment getSelectComment() {
        return selectComment;
    }

    public void setSelectComment(Comment selectComment) {
        this.selectComment = selectComment;
    }
}
