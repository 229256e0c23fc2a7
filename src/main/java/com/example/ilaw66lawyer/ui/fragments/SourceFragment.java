/*
 * Shows a screen with a title and two entries: it hides the cancel layout, sets the title from a
 * string resource, and opens SourceCarActivity or MyOrderCluesActivity when the matching entry is
 * tapped. The view fields come from @BindView annotations and must be bound before initView uses
 * them. initData does nothing.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.ui.activitys.orderclues.MyOrderCluesActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceCarActivity;

/**
 * 资源的主界面
 */

public class SourceFragment extends BaseRxFragment {
    @BindView(R.id.titleTv)
    TextView title;
    @BindView(R.id.cancel_layout)
    RelativeLayout cancelLayout;
    @BindView(R.id.sourceClue)
    LinearLayout sourceClue;
    @BindView(R.id.sourceCar)
    LinearLayout sourceCar;

    @Override
    protected void initView(View view) {
        // GONE also removes the cancel layout from layout measurement, not just from sight.
        cancelLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.source));
        // 点击车源入口，进入车源界面
        sourceCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SourceCarActivity.class));
            }
        });
        // 点击线索图标，进入我的线索主界面
        sourceClue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyOrderCluesActivity.class));
            }
        });
    }

    /**
     * Left empty: this screen loads no data.
     */
    @Override
    protected void initData() {

    }

    /**
     * fragment_source must contain all four bound ids, or binding throws before initView runs.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_source;
    }
}
