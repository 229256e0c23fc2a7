/*
 * Shows the same continue-asking cards as the RecyclerView adapter, but for a ListView-style
 * AdapterView through BaseAdapter. getView inflates item_continuer_question only when no view is
 * offered for recycling, stores the looked-up child views in a holder kept as the row's tag, and
 * then fills the time, question type, duration, phone and top header. The button's look and
 * behavior depend on isContinueAsk. With "1" it becomes a red, clickable button that starts
 * LesClientsActivity with four extras. With "2" it turns grey with a sent-message label.
 * myNotifyDataSetChanged replaces the list and redraws.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.ContinuerQuestion;
import com.example.ilaw66lawyer.ui.activitys.myorders.LesClientsActivity;

import java.util.ArrayList;

/**
 * 继续提问
 */
public class ContinuerQuestionBateAdapter extends BaseAdapter {

    /**
     * The Activity supplies the inflation context and the resources, and it launches
     * LesClientsActivity from the button.
     */
    private Activity activity;
    private ArrayList<ContinuerQuestion> continuerQuestions;

    public ContinuerQuestionBateAdapter(Activity activity, ArrayList<ContinuerQuestion> continuerQuestions) {
        this.activity = activity;
        this.continuerQuestions = continuerQuestions;
    }

    /**
     * The list is stored by reference and becomes the data that getCount, getItem and getView
     * read.
     */
    public void myNotifyDataSetChanged(ArrayList<ContinuerQuestion> continuerQuestions) {
        this.continuerQuestions = continuerQuestions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return continuerQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return continuerQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a record when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContinuerQuestionViewHolder holder;
        if (convertView == null) {
            holder = new ContinuerQuestionViewHolder();
            // The row is inflated without a parent, so the layout's root layout parameters are not
            // applied from a container.
            convertView = View.inflate(activity, R.layout.item_continuer_question, null);
            holder.item_continuer_question_time = convertView.findViewById(R.id.item_continuer_question_time);
            holder.item_continuer_question_type = convertView.findViewById(R.id.item_continuer_question_type);
            holder.item_continuer_question_sum_time = convertView.findViewById(R.id.item_continuer_question_sum_time);
            holder.item_continuer_question_id = convertView.findViewById(R.id.item_continuer_question_id);
            holder.item_continuer_question_btn = convertView.findViewById(R.id.item_continuer_question_btn);
            holder.item_continuer_question_top = convertView.findViewById(R.id.item_continuer_question_top);
            convertView.setTag(holder);
        } else {
            holder = (ContinuerQuestionViewHolder) convertView.getTag();
        }

        holder.item_continuer_question_time.setText(continuerQuestions.get(position).getConsultingTimeString());
        holder.item_continuer_question_type.setText(continuerQuestions.get(position).getQuestionTypeStr());
        // The duration is followed by the minutes unit, so 30 becomes "30分钟".
        holder.item_continuer_question_sum_time.setText(continuerQuestions.get(position).getDuration() + "分钟");
        holder.item_continuer_question_id.setText(continuerQuestions.get(position).getUserPhone());
        // Only row 0 shows the top header. The GONE branch resets rows that were recycled from
        // position 0.
        if (position == 0) {
            holder.item_continuer_question_top.setVisibility(View.VISIBLE);
        } else {
            holder.item_continuer_question_top.setVisibility(View.GONE);
        }

        // The button is made non-clickable first, and only the "1" branch enables it. Any other
        // value keeps the style and text the recycled row already had.
        holder.item_continuer_question_btn.setClickable(false);

        // The comparison is a literal string match, so a null isContinueAsk matches neither "1"
        // nor "2".
        if ("1".equals(continuerQuestions.get(position).getIsContinueAsk())) {
            holder.item_continuer_question_btn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_continuer_question_red));
            holder.item_continuer_question_btn.setTextColor(ContextCompat.getColor(activity, R.color.red_D33B32));
            holder.item_continuer_question_btn.setText("通知客户继续问");
            holder.item_continuer_question_btn.setClickable(true);
            // At click time the handler looks up the record in the current list at the position
            // from this getView call.
            holder.item_continuer_question_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LesClientsActivity.class);
                    intent.putExtra("requestid", continuerQuestions.get(position).getRequestId());
                    intent.putExtra("time", continuerQuestions.get(position).getConsultingTimeString());
                    intent.putExtra("lawyerName", continuerQuestions.get(position).getLawyerName());
                    intent.putExtra("userId", continuerQuestions.get(position).getUserId());
                    activity.startActivity(intent);
                }
            });
        } else if ("2".equals(continuerQuestions.get(position).getIsContinueAsk())) {
            // With "2" the button is grey and shows a sent-SMS label but is not made clickable, so
            // taps do nothing.
            holder.item_continuer_question_btn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_continuer_question_grey));
            holder.item_continuer_question_btn.setTextColor(ContextCompat.getColor(activity, R.color.gray_BBBBBB));
            holder.item_continuer_question_btn.setText("已发送短信");
        }
        return convertView;
    }

    /**
     * This plain holder gets its fields assigned in getView and travels with the row as its tag.
     */
    class ContinuerQuestionViewHolder {

        TextView item_continuer_question_time;
        TextView item_continuer_question_type;
        TextView item_continuer_question_sum_time;
        TextView item_continuer_question_id;
        TextView item_continuer_question_btn;
        LinearLayout item_continuer_question_top;
    }

}
