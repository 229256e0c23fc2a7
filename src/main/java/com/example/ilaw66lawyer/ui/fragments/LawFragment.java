/*
 * Builds a two-tab screen: initTabLayoutView adds custom tab views for the waiting-hall list and
 * the own-consultations list, and initData fills a ViewPager with the two matching child fragments
 * in the same order. A tab listener moves the pager to the chosen index, and a page listener
 * selects the matching tab, so each control keeps the other in step. This only holds while tab
 * positions and the fragment list line up one to one.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.okhttp.bean.NoGrabOrderChatsBean;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.TextConsultingOrderFragment;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.TextConsultingWaitOrderFragment;
import com.example.ilaw66lawyer.ui.adapters.MyOrderFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 : 法律 fragment
 */
public class LawFragment extends BaseRxFragment {
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();//fragment集合
    private TextConsultingOrderFragment textConsultingOrderFragment;
    private MyOrderFragmentAdapter mAdapter;
    private TextConsultingWaitOrderFragment textConsultingWaitOrderFragment;//等待大厅未抢单
    private NoGrabOrderChatsBean orderChatsBean;
    /**
     * References to the item_img view inside the first and second tab's custom layout.
     */
    private TextView item_img;
    private TextView item_img1;


    @Override
    protected void initView(View view) {

        // Tabs are added before the selection listener is attached, so marking the first tab
        // selected in initTabLayoutView triggers no setCurrentItem call.
        initTabLayoutView();
        /**
         * 选项卡滑动的监听
         */
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps directly to page index: tab 1 opens list element 1, the
                // own-consultations fragment.
                mViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initTabLayoutView() {
        View tabview = LayoutInflater.from(getContext()).inflate(R.layout.item_tablayout_law, null);
        TextView item_tv = ((TextView) tabview.findViewById(R.id.item_tv));
        item_tv.setText(getString(R.string.wait_order_title));
        item_img = ((TextView) tabview.findViewById(R.id.item_img));
        // Passing true makes this first tab, index 0, the selected one.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabview), true);
        View tabview1 = LayoutInflater.from(getContext()).inflate(R.layout.item_tablayout_law, null);
        TextView item_tv1 = ((TextView) tabview1.findViewById(R.id.item_tv));
        item_tv1.setText(getString(R.string.get_order_title));
        item_img1 = ((TextView) tabview1.findViewById(R.id.item_img));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabview1));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.law_fragment;
    }

    @Override
    protected void initData() {

        textConsultingWaitOrderFragment = new TextConsultingWaitOrderFragment();
        textConsultingOrderFragment = new TextConsultingOrderFragment();
        list.add(textConsultingWaitOrderFragment);//文字订单-等待大厅
        list.add(textConsultingOrderFragment);//文字订单-我的咨询
        // The child fragment manager nests the pages under this fragment; the tabs are not linked
        // through setupWithViewPager, so their captions come from the custom views, not from the
        // still-empty mTitle.
        mAdapter = new MyOrderFragmentAdapter(getChildFragmentManager(), list, mTitle);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 选中新页面时同步选项卡位置。
             */
            @Override
            public void onPageSelected(int arg0) {
                // Selects the matching tab; onTabSelected then asks for the page already shown,
                // which the pager ignores, so the two listeners do not loop.
                mTabLayout.getTabAt(arg0).select();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }


}
