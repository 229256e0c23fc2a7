/*
 * Binds one service-order row of a RecyclerView. The constructor attaches the row's views through
 * ButterKnife. setViewHolder fills them from the order at the given list position and wires a
 * click on the whole row. releaseServiceOrderViewHolder drops the view references once the holder
 * is done. The star value chooses between a rating bar and a placeholder text, the price is shown
 * with a resized currency suffix, and the status text and colour follow the order's state string.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.utils.SpannableUtils;

import java.util.ArrayList;

public class ServiceOrderViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.item_layout)
    RelativeLayout layout;

    @BindView(R.id.order_id)
    TextView order_id;

    @BindView(R.id.order_rating)
    RatingBar order_rating;

    @BindView(R.id.order_rating_null)
    TextView order_rating_null;

    @BindView(R.id.order_consultingTime)
    TextView order_consultingTime;

    @BindView(R.id.order_totalAmount)
    TextView order_totalAmount;

    @BindView(R.id.order_state)
    TextView order_state;

    private Unbinder bind;
    /**
     * Saved on each setViewHolder call and used only to resolve the status colours.
     */
    private Context mContext;

    public ServiceOrderViewHolder(View itemView)
    {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the views of the passed holder, not of this one, so it does nothing unless that holder
     * is a ServiceOrderViewHolder; position must be a valid index into orderList.
     */
    public void setViewHolder(Context context, RecyclerView.ViewHolder holder, ArrayList<ServiceOrder> orderList, final int position,
                              final OnItemClickListener itemClickListener)
    {
        mContext = context;
        if (holder instanceof ServiceOrderViewHolder)
        {
            ServiceOrder order = orderList.get(position);
            ServiceOrderViewHolder viewHolder = (ServiceOrderViewHolder) holder;
            viewHolder.order_id.setText(order.typeStr + "订单:  " + order.purchaseId);
            // Both branches set both visibilities, since a recycled row may arrive with either
            // view hidden.
            if (order.star == 0)
            {
                viewHolder.order_rating.setVisibility(View.GONE);
                viewHolder.order_rating_null.setVisibility(View.VISIBLE);
            } else
            {
                viewHolder.order_rating.setRating(order.star);
                viewHolder.order_rating.setVisibility(View.VISIBLE);
                viewHolder.order_rating_null.setVisibility(View.GONE);
            }
            viewHolder.order_consultingTime.setText(order.createTimeStr);
            // Example: price 50 gives "50元" of length 3, so the factor 0.6f is passed with the
            // range 2 to 3, which covers only the currency character.
            String orderStr = order.price + "元";
            viewHolder.order_totalAmount.setText(SpannableUtils.setSpannableTextSize(orderStr, 0.6f, orderStr.length() - 1, orderStr.length()));
            // Any other stateStr clears order_state, so a recycled row does not keep an old status.
            if ("待支付".equals(order.stateStr))
            {
                viewHolder.order_state.setTextColor(mContext.getResources().getColor(R.color.title_red));
                viewHolder.order_state.setText("待支付");
            } else if ("服务中".equals(order.stateStr))
            {
                viewHolder.order_state.setTextColor(mContext.getResources().getColor(R.color.appleGreen));
                viewHolder.order_state.setText("服务中");
            } else if ("已完成".equals(order.stateStr))
            {
                viewHolder.order_state.setTextColor(mContext.getResources().getColor(R.color.appleGreen));
                viewHolder.order_state.setText("已完成");
            } else
            {
                viewHolder.order_state.setText("");
            }
            // Each bind replaces the previous listener with a fresh one, which reports the
            // position captured at this bind.
            viewHolder.layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    /**
     * Nulling bind after unbinding makes later calls do nothing instead of unbinding twice.
     */
    public void releaseServiceOrderViewHolder()
    {
        if (bind != null)
        {
            bind.unbind();
        }
        bind = null;
    }
}
