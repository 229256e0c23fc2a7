/*
 * Shows one case-source record in a RecyclerView row. The constructor binds the row's view fields
 * through ButterKnife, and setViewHolder then fills them from the list element at the given
 * position and wires the click handlers. releaseCaseSourceViewHolder unbinds those fields, so
 * setViewHolder can only run between construction and release. The detail button and the row root
 * carry the record as their tag, and the after-sale button carries its id as an Integer, so a
 * shared click listener can tell the targets apart.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.ui.dialog.CaseSourceDialog;

import java.util.ArrayList;

public class CaseClueViewHolder extends RecyclerView.ViewHolder {

    // Bound by CaseClueViewHolder_ViewBinding
    TextView tvTime;
    TextView tvPhone;
    TextView tvCaseSourceType;
    Button btnCaseSourceDetail;
    Button btnAfterSale;
    TextView distributeText;
    LinearLayout root_view;
    TextView tv_location;

    private Context context;
    private Unbinder bind;

    public CaseClueViewHolder(View itemView) {
        super(itemView);

        bind = ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void setViewHolder(RecyclerView.ViewHolder holder, ArrayList<CaseSourceResponse> caseSourceResponses,
                              int position, OnItemClickListener itemClickListener) {
        // Nothing is written unless holder is a CaseClueViewHolder, and even then the views
        // updated are this instance's own fields.
        if (holder instanceof CaseClueViewHolder) {
            CaseSourceResponse caseSourceResponse = caseSourceResponses.get(position);
            tvTime.setText("案源编号：" + caseSourceResponse.id);
            tvPhone.setText(caseSourceResponse.userPhone);
            // Tapping the phone number opens a CaseSourceDialog built with that number; the record
            // is captured from this bind.
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CaseSourceDialog(v.getContext(),caseSourceResponse.userPhone).show();
                }
            });
            tvCaseSourceType.setText(caseSourceResponse.typeText);

            btnCaseSourceDetail.setTag(caseSourceResponse);

            tv_location.setText(caseSourceResponse.location);

            // When aftersales is null or empty the button shows the fixed label; otherwise it
            // shows afterSalesText, a different field from the one tested.
            if (!TextUtils.isEmpty(caseSourceResponse.aftersales) && caseSourceResponse.aftersales.length() >= 1) {
                btnAfterSale.setText(caseSourceResponse.afterSalesText);
            } else {
                btnAfterSale.setText("售后服务");
            }
            btnAfterSale.setTag(Integer.valueOf(caseSourceResponse.id));

            // All three click targets report the same position captured at bind time, so the
            // listener must use the clicked View, or its id or tag, to decide what was tapped.
            btnCaseSourceDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
            btnAfterSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
            root_view.setTag(caseSourceResponse);
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
            // Both branches set visibility because recycled rows keep whatever state the previous
            // record left. GONE also frees the space the text would take.
            if (!TextUtils.isEmpty(caseSourceResponse.distributeText)) {
                distributeText.setText(caseSourceResponse.distributeText);
                distributeText.setVisibility(View.VISIBLE);
            } else {
                distributeText.setVisibility(View.GONE);
            }
        }
    }

    /**************************************对外方法******************************************/
    /**
     * 解绑控件对象
     */
    public void releaseCaseSourceViewHolder() {
        // The null check plus clearing bind keeps repeated release calls harmless, because the
        // binding's unbind throws if it runs twice.
        if (bind != null) {
            bind.unbind();
        }
        bind = null;
    }
}
