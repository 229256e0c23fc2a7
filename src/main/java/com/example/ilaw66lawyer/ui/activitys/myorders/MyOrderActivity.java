/*
 * Hosts HistoryOrderListFragment alone in my_order_container, with a title and a back area that
 * closes the screen. The activity registers itself as the fragment's FilterResetListener, and its
 * reset callback does nothing because this screen keeps no filter.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.listeners.FilterResetListener;

/**
 * 我的订单（非内部律师）：只显示历史订单列表
 */
public class MyOrderActivity extends BaseRxActivity implements FilterResetListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleTv)).setText("我的订单");
        // The back area only finishes this screen.
        findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HistoryOrderListFragment historyOrderListFragment = new HistoryOrderListFragment();
        // 下拉刷新时列表会回调重置筛选，必须先设置
        historyOrderListFragment.setListener(this);
        // The fragment is added into the container once, from initView.
        getSupportFragmentManager().beginTransaction().add(R.id.my_order_container, historyOrderListFragment).commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * 本界面没有筛选条件，无需重置
     */
    @Override
    public void onResetFilter() {

    }
}
