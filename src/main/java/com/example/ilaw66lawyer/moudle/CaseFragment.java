/*
 * Shows three case-list fragments in a ViewPager, paired with a three-tab TabLayout whose tabs all
 * use one custom layout. initView builds the tabs and makes a tab selection move the pager.
 * initData creates the fragments in the same order as the tabs, attaches them through
 * MyOrderFragmentAdapter and makes a page change select the matching tab, so both widgets stay in
 * step by index. Both start on index 1. onRefresh sends a refresh to all three children.
 */
package com.example.ilaw66lawyer.moudle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.moudle.caseclue.CaseClueFragment;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseMellitusCluesFragment;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseSourceFragment;
import com.example.ilaw66lawyer.okhttp.bean.NoGrabOrderChatsBean;
import com.example.ilaw66lawyer.ui.adapters.MyOrderFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

//案源
public class CaseFragment extends BaseRxFragment {
    /**
     * Must be non-null before initView runs, because initView adds every tab to it.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private List<String> mTitle = new ArrayList<String>();
    /**
     * A fragment's index in this list equals its tab's index, so reordering one without the other
     * breaks the sync.
     */
    private List<Fragment> list = new ArrayList<>();//用来装载Fragment
    private MyOrderFragmentAdapter mAdapter;
    private CaseClueFragment caseClueFragment;
    private CaseMellitusCluesFragment caseMellitusCluesFragment;
    private CaseSourceFragment caseSourceFragment;
    private NoGrabOrderChatsBean orderChatsBean;
    private TextView item_img1, item_img2, item_img3;

    @Override
    protected void initView(View view) {
        initTabLayoutView();
        // Syncs tab to page. Re-selecting the current tab fires onTabReselected instead, which
        // does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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


    /**
     * Inflates the shared tab layout three times, one fresh view per tab since a view can have
     * only one parent, and sets each caption.
     */
    private void initTabLayoutView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_tablayout_law, null);
        TextView tv_title1 = view.findViewById(R.id.item_tv);
        tv_title1.setText("图文线索");
        item_img1 = view.findViewById(R.id.item_img);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));

        View view1 = LayoutInflater.from(this.getContext()).inflate(R.layout.item_tablayout_law, null);
        TextView item_tv2 = view1.findViewById(R.id.item_tv);
        item_tv2.setText("精准案源");
        item_img2 = view1.findViewById(R.id.item_img);
        // The true flag makes this middle tab, index 1, the selected one, which matches the
        // pager's first page.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view1), true);

        View view2 = LayoutInflater.from(this.getContext()).inflate(R.layout.item_tablayout_law, null);
        TextView item_tv3 = view2.findViewById(R.id.item_tv);
        item_tv3.setText("优质案源");
        item_img3 = view2.findViewById(R.id.item_img);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view2));
    }

    @Override
    protected void initData() {
        caseClueFragment =  new CaseClueFragment();
        caseSourceFragment = new CaseSourceFragment();
        caseMellitusCluesFragment = new CaseMellitusCluesFragment();
        list.add(caseClueFragment);
        list.add(caseSourceFragment);
        list.add(caseMellitusCluesFragment);
        mAdapter = new MyOrderFragmentAdapter(getChildFragmentManager(), list, mTitle);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs page to tab. Selecting an already selected tab fires no onTabSelected, so
                // the two listeners do not loop. getTabAt returns null past the last tab, so there
                // must be no more pages than tabs.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // false skips the scroll animation when the pager opens on the middle page.
        mViewPager.setCurrentItem(1, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.law_fragment;
    }

    /**
     * The refresh layout argument is ignored and each child gets null. Calling this before
     * initData throws a NullPointerException because the child fields are not yet set.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        caseClueFragment.onRefresh(null);
        caseSourceFragment.onRefresh(null);
        caseMellitusCluesFragment.onRefresh(null);

    }
}
