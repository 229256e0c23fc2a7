/*
 * Caches the views of one lawyer question row: title, channel, time and state labels plus a
 * LinearLayout container. The constructor looks each view up once by id, so the adapter only sets
 * text and listeners on each bind, and an id missing from the layout leaves its field null.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;

/**
 * description: 律师问题聊天页面 VH
 */

public class LawyerQuestionChatViewHolder extends RecyclerView.ViewHolder {
    public TextView item_question_title, item_question_channel, item_question_time, item_question_state;
    public LinearLayout item_lawyer_question_ll;

    public LawyerQuestionChatViewHolder(View itemView) {
        super(itemView);
        item_question_title = itemView.findViewById(R.id.item_question_title);
        item_question_channel = itemView.findViewById(R.id.item_question_channel);
        item_question_time = itemView.findViewById(R.id.item_question_time);
        item_question_state = itemView.findViewById(R.id.item_question_state);
        item_lawyer_question_ll = itemView.findViewById(R.id.item_lawyer_question_ll);
    }
}
