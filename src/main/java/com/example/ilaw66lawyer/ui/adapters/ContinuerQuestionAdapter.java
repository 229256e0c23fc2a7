/*
 * Binds ContinuerQuestion records to a RecyclerView, one card per record showing the consulting
 * time, question type, duration and the user's phone. onCreateViewHolder inflates
 * item_continuer_question and the holder looks up its child views once; onBindViewHolder then
 * fills them for each position. A record whose isContinueAsk is "1" gets a red, clickable button
 * that opens LesClientsActivity with the record's request id, time, lawyer name and user id. A
 * record whose value is "2" gets a grey button marking the text message as sent.
 * myNotifyDataSetChanged swaps the whole list and redraws every card.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.ContinuerQuestion;
import com.example.ilaw66lawyer.ui.activitys.myorders.LesClientsActivity;

import java.util.ArrayList;

/**
 * 继续提问
 */
public class ContinuerQuestionAdapter extends RecyclerView.Adapter<ContinuerQuestionAdapter.ContinuerQuestionViewHolder> {

    /**
     * The Activity resolves the colors and drawables and also serves as the context that starts
     * LesClientsActivity.
     */
    private Activity activity;
    private ArrayList<ContinuerQuestion> continuerQuestions;

    public ContinuerQuestionAdapter(Activity activity, ArrayList<ContinuerQuestion> continuerQuestions) {
        this.activity = activity;
        this.continuerQuestions = continuerQuestions;
    }

    @Override
    public ContinuerQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout parameters,
        // while RecyclerView attaches the view itself later.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_continuer_question, parent, false);
        return new ContinuerQuestionViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ContinuerQuestionViewHolder holder, final int position) {
        holder.item_continuer_question_time.setText(continuerQuestions.get(position).getConsultingTimeString());
        holder.item_continuer_question_type.setText(continuerQuestions.get(position).getQuestionTypeStr());
        // The duration gets a minutes suffix, so a duration of 15 shows as "15分钟".
        holder.item_continuer_question_sum_time.setText(continuerQuestions.get(position).getDuration() + "分钟");
        holder.item_continuer_question_id.setText(continuerQuestions.get(position).getUserPhone());
        // Only the first card shows the top header: position 0 is VISIBLE and positions 1 and up
        // are GONE. Both branches are needed because holders are recycled across positions.
        if (position == 0) {
            holder.item_continuer_question_top.setVisibility(View.VISIBLE);
        } else {
            holder.item_continuer_question_top.setVisibility(View.GONE);
        }

        // Each bind starts with the button non-clickable, and only the "1" branch makes it
        // clickable again. For a value that is neither "1" nor "2", the background, color and text
        // are left as the recycled holder last had them.
        holder.item_continuer_question_btn.setClickable(false);

        if ("1".equals(continuerQuestions.get(position).getIsContinueAsk())) {
            holder.item_continuer_question_btn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_continuer_question_red));
            holder.item_continuer_question_btn.setTextColor(ContextCompat.getColor(activity, R.color.red_D33B32));
            holder.item_continuer_question_btn.setText("通知客户继续问");
            holder.item_continuer_question_btn.setClickable(true);
            // At click time the listener reads the record again from the current list, using the
            // position captured at this bind, instead of keeping the record object.
            holder.item_continuer_question_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LesClientsActivity.class);
                    // These four extras are the only data passed to the opened screen. The request
                    // id is under the lowercase key "requestid".
                    intent.putExtra("requestid", continuerQuestions.get(position).getRequestId());
                    intent.putExtra("time", continuerQuestions.get(position).getConsultingTimeString());
                    intent.putExtra("lawyerName", continuerQuestions.get(position).getLawyerName());
                    intent.putExtra("userId", continuerQuestions.get(position).getUserId());
                    activity.startActivity(intent);
                }
            });
        } else if ("2".equals(continuerQuestions.get(position).getIsContinueAsk())) {
            holder.item_continuer_question_btn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_continuer_question_grey));
            holder.item_continuer_question_btn.setTextColor(ContextCompat.getColor(activity, R.color.gray_BBBBBB));
            holder.item_continuer_question_btn.setText("已发送短信");
        }
    }

    @Override
    public int getItemCount() {
        return continuerQuestions.size();
    }

    /**
     * The child views are looked up once in the constructor, so later binds only set values.
     */
    class ContinuerQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView item_continuer_question_time;
        TextView item_continuer_question_type;
        TextView item_continuer_question_sum_time;
        TextView item_continuer_question_id;
        TextView item_continuer_question_btn;
        LinearLayout item_continuer_question_top;

        public ContinuerQuestionViewHolder(View rootView) {
            super(rootView);
            this.item_continuer_question_time = rootView.findViewById(R.id.item_continuer_question_time);
            this.item_continuer_question_type = rootView.findViewById(R.id.item_continuer_question_type);
            this.item_continuer_question_sum_time = rootView.findViewById(R.id.item_continuer_question_sum_time);
            this.item_continuer_question_id = rootView.findViewById(R.id.item_continuer_question_id);
            this.item_continuer_question_btn = rootView.findViewById(R.id.item_continuer_question_btn);
            this.item_continuer_question_top = rootView.findViewById(R.id.item_continuer_question_top);

        }

    }

    /**
     * The new list replaces the old reference. notifyDataSetChanged rebinds every visible card as
     * a full change, with no per-item change events.
     */
    public void myNotifyDataSetChanged(ArrayList<ContinuerQuestion> continuerQuestions) {
        this.continuerQuestions = continuerQuestions;
        notifyDataSetChanged();
    }

}
