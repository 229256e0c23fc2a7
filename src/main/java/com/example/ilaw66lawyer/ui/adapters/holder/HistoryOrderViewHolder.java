/*
 * Shows one past consultation order as a list row. The constructor binds its views via
 * ButterKnife; setViewHolder reads the Order at a position and sets id, rating, time, amount,
 * case-lead block, payment state and a marker icon, then wires a click on the whole row.
 * releaseItemViewHolder drops the bindings and context afterwards, and setViewHolder uses the
 * stored context for colours, so it must run before release.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Order;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.utils.SpannableUtils;

import java.util.ArrayList;

public class HistoryOrderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on each setViewHolder call and used there for colour lookups; nulled on release.
     */
    private Context mContext;
    private Unbinder bind;

    /**
     * Whole-row container; its click is what reports the position.
     */
    RelativeLayout layout;
    TextView order_id;
    RatingBar order_rating;
    TextView order_consultingTime;
    TextView order_totalAmount;
    TextView order_state;
    TextView order_rating_null;
    ImageView order_iv;

    /**
     * Case-lead block, shown only when the order is marked with clue "1".
     */
    LinearLayout layout_type;
    TextView type;
    TextView type_status;
    TextView type_money;

    public HistoryOrderViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder, ArrayList<Order> orders, final int
            position, Context context, final OnItemClickListener itemClickListener) {

        this.mContext = context;

        // Fields are set on the holder argument; any other holder type is ignored.
        if (viewHolder instanceof HistoryOrderViewHolder) {

            Order order = orders.get(position);

            HistoryOrderViewHolder holder = (HistoryOrderViewHolder) viewHolder;
            holder.order_id.setText("订单编号:  " + order.getId());
            // A rating of 0 hides the stars and shows the no-rating text; any other value shows
            // the stars with that rating.
            if (0 == order.getRating()) {
                holder.order_rating.setVisibility(View.GONE);
                holder.order_rating_null.setVisibility(View.VISIBLE);
            } else {
                holder.order_rating.setRating(order.getRating());
                holder.order_rating.setVisibility(View.VISIBLE);
                holder.order_rating_null.setVisibility(View.GONE);
            }
            holder.order_consultingTime.setText(order.getConsultingTime());

            // Example: an amount of 25 gives "25元", length 3, so the span runs from 2 to 3 and
            // covers only the trailing 元, sized at 0.6.
            String amount = order.getTotalAmount() + "元";

            holder.order_totalAmount.setText(SpannableUtils.setSpannableTextSize
                    (amount, 0.6f, amount.length() - 1, amount.length()));


            // Calls equals on getClue(), so a null clue throws NullPointerException; a value other
            // than "0" or "1" leaves the block's visibility as it was.
            if (order.getClue().equals("0")) {
                holder.layout_type.setVisibility(View.GONE);
            } else if (order.getClue().equals("1")) {

                holder.layout_type.setVisibility(View.VISIBLE);
                holder.type.setText("已标案源");
                holder.type_status.setText(order.getClueStateStr());
                // State "0" is grey, "3" blue, "2" green and "1" the yellow colour; other states
                // keep the current text colour.
                if (order.getClueState().equals("0")) {
                    holder.type_status.setTextColor(mContext.getResources().getColor(R.color
                            .gray_9b9b9b));
                } else if (order.getClueState().equals("3")) {
                    holder.type_status.setTextColor(mContext.getResources().getColor(R.color
                            .blue_3e8bd8));
                } else if (order.getClueState().equals("2")) {
                    holder.type_status.setTextColor(mContext.getResources().getColor(R.color
                            .green_69B444));
                } else if (order.getClueState().equals("1")) {
                    holder.type_status.setTextColor(mContext.getResources().getColor(R.color
                            .yellow_FF4719));
                }

                // Example: clue amount 120 gives "(案源收入120元)", ten characters; the span from 5 to
                // 8 colours just "120" red, since the prefix is five characters and "元)" two.
                String amount_clue = "(案源收入" + order.getClueAmount() + "元)";

                holder.type_money.setText(SpannableUtils.setSpannableTextColor
                        (amount_clue, mContext.getResources().getColor(R.color.red_FF2A2A), 5,
                                amount_clue.length() - 2));
            }

            // The three named states get fixed text; "已免单" and any other state show the raw state
            // in grey.
            if ("未支付".equals(order.getState())) {
                holder.order_state.setTextColor(mContext.getResources().getColor(R.color
                        .red_D33B32));
                holder.order_state.setText("未支付");
            } else if ("已支付".equals(order.getState())) {
                holder.order_state.setTextColor(mContext.getResources().getColor(R.color
                        .appleGreen));
                holder.order_state.setText("已支付");
            } else if ("无需支付".equals(order.getState())) {
                holder.order_state.setTextColor(mContext.getResources().getColor(R.color
                        .gray_dedede));
                holder.order_state.setText("无需支付");
            } else if ("已免单".equals(order.getState())) {
                holder.order_state.setTextColor(mContext.getResources().getColor(R.color
                        .gray_dedede));
                holder.order_state.setText(order.getState());
            } else {
                holder.order_state.setTextColor(mContext.getResources().getColor(R.color
                        .gray_dedede));
                holder.order_state.setText(order.getState());
            }

            // The icon shows only when the special flag is exactly "1".
            if (!TextUtils.isEmpty(order.getSpecial()) && "1".equals(order.getSpecial())) {
                holder.order_iv.setVisibility(View.VISIBLE);
            } else {
                holder.order_iv.setVisibility(View.GONE);
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }


    /**
     * Repeat calls are harmless because bind is nulled after the first unbind.
     */
    public void releaseItemViewHolder() {
        if (null != bind) {
            bind.unbind();
        }
        bind = null;
        mContext = null;
    }
}
