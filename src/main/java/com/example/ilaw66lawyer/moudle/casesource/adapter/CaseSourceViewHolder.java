/*
 * Shows one case-source entry in a RecyclerView row. The constructor binds the views through
 * ButterKnife, which fills the package-private view fields. setViewHolder then copies the id,
 * phone, type and location from the list item into them and wires two clicks: the phone opens a
 * CaseSourceDialog with that number, and the whole row reports its position to the supplied
 * listener. releaseCaseSourceViewHolder clears the views, so setViewHolder must not run after it.
 */
package com.example.ilaw66lawyer.moudle.casesource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.ui.dialog.CaseSourceDialog;

import java.util.ArrayList;

public class CaseSourceViewHolder  extends RecyclerView.ViewHolder {
    /**
     * Package-private so the binding class in this package can assign them; they are null until
     * the constructor binds and again after release.
     */
    LinearLayout root_view;
    TextView tvTime,tvPhone,tvCaseSourceType, tv_location,distributeText;
    private Unbinder                        bind;
    private Context context;


    public CaseSourceViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
        context= itemView.getContext();
    }
    public void setViewHolder(final RecyclerView.ViewHolder holder, final ArrayList<CaseSourceResponse> caseSourceResponses, final int position, final OnItemClickListener itemClickListener) {
        // Only the type of holder is checked; the views written are this holder's own fields.
        if (holder instanceof CaseSourceViewHolder) {
            final CaseSourceResponse  caseSourceResponse= caseSourceResponses.get(position);
            tvTime.setText("案源编号："+caseSourceResponse.id);

            tvPhone.setText(caseSourceResponse.userPhone);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CaseSourceDialog(v.getContext(),caseSourceResponse.userPhone).show();
                }
            });

            tvCaseSourceType.setText(caseSourceResponse.typeText);
            tv_location.setText(caseSourceResponse.location);
            root_view.setTag(caseSourceResponse);
            // position is captured when the row is bound, so a click reports that index;
            // itemClickListener must be non-null or the click throws.
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,position);
                }
            });
            // GONE rather than INVISIBLE, so an empty or null distributeText takes no space in the
            // row.
            if (!TextUtils.isEmpty(caseSourceResponse.distributeText)) {
                distributeText.setText(caseSourceResponse.distributeText);
                distributeText.setVisibility(View.VISIBLE);
            } else {
                distributeText.setVisibility(View.GONE);

            }

        }
    }

    public void releaseCaseSourceViewHolder() {
        // bind is nulled after unbinding, so a second call does nothing instead of reaching
        // Unbinder.unbind again, which throws once the bindings are cleared.
        if (bind != null) {
            bind.unbind();
        }
        bind = null;
    }
}
