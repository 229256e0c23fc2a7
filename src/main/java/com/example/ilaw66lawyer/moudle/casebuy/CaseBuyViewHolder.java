/*
 * Shows one case-for-sale row and reports taps on it to the fragment. The constructor binds the
 * views and saves the status label's starting colours. setViewHolder fills the views from the list
 * entry at the given position and puts the case id or -1 in the views' tags, which the fragment's
 * onItemClick reads. releaseCaseSourceViewHolder undoes the view binding.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;

import java.util.ArrayList;

public class CaseBuyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_view)
    LinearLayout root_view;

    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_status_text)
    TextView tv_status_text ;
    @BindView(R.id.tv_type)
    TextView tv_type;



    private Context context;
    private Unbinder bind;
    /**
     * Colours the status label had in the layout, captured before any bind changes them, so a
     * reused row with an unknown status goes back to them.
     */
    private ColorStateList defaultStatusColors;

    public CaseBuyViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
        defaultStatusColors = tv_status_text.getTextColors();
        context = itemView.getContext();
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder, ArrayList<CaseSourceResponse> list, int position, OnItemClickListener mOnItemClickListener) {
        if (viewHolder instanceof CaseBuyViewHolder) {
            // Reads the entry directly, so position must be within the list.
            CaseSourceResponse caseSourceResponse = list.get(position);

            tv_type.setText(caseSourceResponse.type);
            tv_identity.setText(caseSourceResponse.identity);
            tv_location.setText(caseSourceResponse.location);
            // The next statement ORs strike-through into the existing flags, so binding a reused
            // row again changes nothing.
            tv_original_price.setText("原价"+caseSourceResponse.originalPrice);
            // Adds strike-through to the paint's existing flags.
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_detail.setText(caseSourceResponse.detail);
            tv_create_time.setText(caseSourceResponse.createTime);
            tv_status_text.setText(caseSourceResponse.statusText);
            // Only these three labels set a colour. Any other value gets the view's default colour.
            if("精选".equals(caseSourceResponse.statusText)){
                tv_status_text.setTextColor(context.getResources().getColor(R.color.red));
            } else if("优质".equals(caseSourceResponse.statusText)){
                tv_status_text.setTextColor(context.getResources().getColor(R.color.orange_FF5635));
            } else if("普通".equals(caseSourceResponse.statusText)){
                tv_status_text.setTextColor(context.getResources().getColor(R.color.gray_888888));
            } else {
                tv_status_text.setTextColor(defaultStatusColors);
            }

            // distribute 0 gives a price button tagged with the case id; any other value gives a
            // grey sold button tagged -1, which the fragment ignores.
            if(caseSourceResponse.distribute == 0){//未出售
                tv_buy.setText("购买￥"+caseSourceResponse.sellPrice);
                tv_buy.setBackgroundResource(R.drawable.border_red_corner_5);
                tv_buy.setTag(caseSourceResponse.id);//点击购买
                tv_buy.setTextColor(context.getResources().getColor(R.color.red));
            }else{//已售出
                tv_buy.setText("已售出");
                tv_buy.setBackgroundResource(R.drawable.border_grey_solid);
                tv_buy.setTag(-1);//点击无效
                tv_buy.setTextColor(context.getResources().getColor(R.color.white));
            }

            //直接购买功能
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, and both listeners are replaced
                    // on every bind, so a reused row reports its new position.
                    mOnItemClickListener.onItemClick(v, position);
                }
            });


            // The root's tag is always the case id, even for a sold case, so the detail screen
            // opens for any row.
            root_view.setTag(caseSourceResponse.id);
            root_view.setOnClickListener(v ->
                    mOnItemClickListener.onItemClick(v, position)
            );
        }

    }

    /**
     * Unbinds once; the null check makes later calls do nothing.
     */
    public void releaseCaseSourceViewHolder() {
        if (bind != null) {
            bind.unbind();
        }
        bind = null;
    }
}
