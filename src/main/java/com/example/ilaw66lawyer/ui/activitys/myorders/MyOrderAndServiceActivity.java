/*
 * Orders screen with two tabs, order history and service list, plus an end-side drawer for
 * filtering the history. Tapping a payment-state item or picking a date only updates filterType,
 * start_time and end_time. confirm checks the dates, closes the drawer, switches to the order tab
 * and passes the three values to HistoryOrderListFragment. When that fragment calls onResetFilter,
 * this state and the date labels go back to all and empty.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.listeners.FilterResetListener;
import com.example.ilaw66lawyer.ui.adapters.MyOrderFragmentAdapter;
import com.example.ilaw66lawyer.utils.DateUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的订单（内部律师）：订单和服务两个标签页；侧滑筛选按支付状态和起止日期过滤订单列表
 */
public class MyOrderAndServiceActivity extends BaseRxActivity implements FilterResetListener {

    /**
     * These views and textViews are filled by the binding in initView, and every handler below
     * uses them.
     */
    ViewPager mViewPager;
    TabLayout tabLayout;
    DrawerLayout mDrawerLayout;
    LinearLayout drawer_content;
    TextView title;
    TextView confirm;
    RelativeLayout confirmLayout;
    TextView order_start_time;
    TextView order_end_time;
    /**
     * 依次为 全部、未支付、已支付、无需支付，下标即 filterType
     */
    List<TextView> textViews;

    private Unbinder unbinder;
    private HistoryOrderListFragment historyOrderListFragment;
    /**
     * Kept as a string because changeTypeOrData takes it that way. It starts at index 0.
     */
    private String filterType = "0";
    /**
     * An empty string means no date was picked. confirm compares dates only when both are
     * non-empty.
     */
    private String start_time = "";
    private String end_time = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order_and_service;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // 本界面只有 _ViewBinding，没有 _ViewBinder，基类的 ButterKnife.bind 找不到它，这里直接绑定
        unbinder = new MyOrderAndServiceActivity_ViewBinding<>(this, Finder.ACTIVITY, this);
        title.setText("我的订单");
        confirm.setText("筛选");

        historyOrderListFragment = new HistoryOrderListFragment();
        // Registered before the fragment is handed to the pager adapter.
        historyOrderListFragment.setListener(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(historyOrderListFragment);
        fragments.add(new ServiceOrderListFragment());
        List<String> titles = new ArrayList<>();
        titles.add("订单");
        titles.add("服务");
        // The fragment and title lists are in matching order, so tab 0 is the order list and tab 1
        // the service list.
        mViewPager.setAdapter(new MyOrderFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(mViewPager);
        // Highlights the first item and sets filterType to 0 at startup.
        selectFilterType(0);
    }

    @Override
    protected void initData() {

    }

    public void filter(View view) {
        // Opens the filter drawer from the end side of the screen.
        mDrawerLayout.openDrawer(Gravity.END);
    }

    public void beginTime(View view) {
        pickDate(order_start_time, true);
    }

    public void endTime(View view) {
        pickDate(order_end_time, false);
    }

    /**
     * Each of these four handlers selects one index. The choice only takes effect when confirm is
     * tapped.
     */
    public void all(View view) {
        selectFilterType(0);
    }

    public void toBePaid(View view) {
        selectFilterType(1);
    }

    public void paid(View view) {
        selectFilterType(2);
    }

    public void noPay(View view) {
        selectFilterType(3);
    }

    /**
     * 按所选条件刷新订单列表
     */
    public void confirm(View view) {
        // 两个时间都选了时，结束时间不能早于开始时间；抽屉保持打开
        if (!"".equals(start_time) && !"".equals(end_time) && !DateUtils.strToDate(start_time, end_time)) {
            ToastUtils.show(getString(R.string.time_comparison_hint));
            return;
        }
        mDrawerLayout.closeDrawer(Gravity.END);
        // Switches to the order tab so the refreshed list is the one on screen.
        mViewPager.setCurrentItem(0);
        // Sends the current state even if it is unchanged since the last confirm.
        historyOrderListFragment.changeTypeOrData(filterType, start_time, end_time);
    }

    public void finish(View view) {
        finish();
    }

    /**
     * 订单列表下拉刷新时已清空筛选，界面跟着复位
     */
    @Override
    public void onResetFilter() {
        // Resets colours and filterType the same way as at startup, then clears both dates and
        // their labels.
        selectFilterType(0);
        start_time = "";
        end_time = "";
        order_start_time.setText("");
        order_end_time.setText("");
    }

    private void selectFilterType(int type) {
        filterType = String.valueOf(type);
        // Loops over every item, so only the item at index type gets colour D33B32 and the rest
        // get 333333. An index outside 0 to 3 would leave no item highlighted.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(i == type ? Color.parseColor("#D33B32") : Color.parseColor("#333333"));
        }
    }

    private void pickDate(final TextView target, final boolean isStart) {
        // The picker opens on today's date each time, not on a date picked earlier.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so one is added before zero-padding. Month index 2
                // and day 5 give -03-05 after the year.
                String date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth);
                if (isStart) {
                    start_time = date;
                } else {
                    end_time = date;
                }
                // The stored field and the visible label are updated together, so they always
                // match.
                target.setText(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initView after the base class's own cleanup.
        unbinder.unbind();
    }
}
