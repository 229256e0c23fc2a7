/*
 * Lists CaseType.Detail names in a RecyclerView, drawing each with a red or grey style according
 * to its isSelected flag. setDataSource replaces the adapter's own list and redraws every row.
 * Each title's tag holds its adapter position, set at bind time. Clicks reach an optional
 * AdapterListener only as the bare View, so the listener reads the tag to find the tapped detail.
 * The adapter never changes isSelected itself.
 */
package com.example.ilaw66lawyer.moudle.casergister.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseType;

import java.util.ArrayList;
import java.util.List;

public class LitigationArbitrationAdapter extends RecyclerView.Adapter<LitigationArbitrationAdapter.MViewHolder> {

    private ArrayList<CaseType.Detail> details = new ArrayList<>();

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflate(R.layout.item_litigation_arbitration_type, viewGroup);
        final MViewHolder mViewHolder = new LitigationArbitrationAdapter.MViewHolder(view);
        // The listener is attached once per holder but checked for null at click time, so a
        // listener set after rows exist still receives clicks.
        mViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if  (adapterListener!=null){
                    adapterListener.onClick(v);
                }
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MViewHolder viewHolder, int i) {
        // The tag is reset on every bind because a recycled holder may now show another position;
        // it is stored as a boxed Integer.
        viewHolder.tvTitle.setTag(i);
        CaseType.Detail detail = details.get(i);
        viewHolder.initView(detail);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Elements are copied by reference into the adapter's own list. Later adds or removes in the
     * caller's list are not seen, but a changed isSelected shows once rows rebind. A null argument
     * leaves zero items.
     */
    public void setDataSource(List<CaseType.Detail> dataSource) {
        details.clear();
        if (dataSource != null) {
            details.addAll(dataSource);
        }
        this.notifyDataSetChanged();
    }

    public View inflate(int layout, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public MViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void initView(CaseType.Detail detail) {
            tvTitle.setText(detail.name);
            setViewStyle(tvTitle,detail.isSelected);
        }

        private void setViewStyle(TextView tv, boolean isSel){
            // Both branches set the background and the text colour, since a recycled view keeps
            // the style of its previous item.
            if (isSel){
                tv.setBackground(tv.getContext().getResources().getDrawable(R.drawable.shape_consulting_summary_btn_red));
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.white));
            }else{
                tv.setBackground(tv.getContext().getResources().getDrawable(R.drawable.shape_consulting_summary_btn_grey));
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.black333333));
            }
        }
    }

    public interface AdapterListener{
        public  void onClick(View v);
    }
    public AdapterListener adapterListener;

    public AdapterListener getAdapterListener() {
        return adapterListener;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }


}
