/*
 * Hosts three ranking pages in a ViewPager with matching TabLayout tabs, and each page is a
 * TopListFragment built from its own web address carrying the lawyer id from SPUtils. initWidget
 * sets up the title bar, whose right text opens WebLastMonthRankingListActivity. It then fills
 * fragmentList, attaches MyPageAdapter and links the tabs to the pager.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.ui.activitys.ui.TopListFragment;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class WebRankingListActivity extends BaseActivity {
    private TabLayout tab_layout;
    private ViewPager view_pager;
    private String url1 = UrlConstant.URL_ROOT_HTTP_WITHOUT_END + "jasmine/goodReputation?lawyerId=" + SPUtils.getString("lawyerId");
    private String url2 = UrlConstant.URL_ROOT_HTTP_WITHOUT_END + "jasmine/IncomeRanking?lawyerId=" + SPUtils.getString("lawyerId");
    private String url3 = UrlConstant.URL_ROOT_HTTP_WITHOUT_END + "jasmine/goodReviewRanking?lawyerId=" + SPUtils.getString("lawyerId");
    /**
     * Tab labels. Their index order must match fragmentList, because getCount uses this array's
     * length while getItem reads fragmentList at the same index.
     */
    private String[] title = new String[]{"综合榜", "收入榜", "好评榜"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("排行榜");
        titleBar.setRightText0("上月榜单");
        titleBar.setRightText0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebRankingListActivity.this, WebLastMonthRankingListActivity.class);
                startActivity(intent);
            }
        });
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        //创建适配器添加布局
        fragmentList.add(TopListFragment.newInstance(url1));
        fragmentList.add(TopListFragment.newInstance(url2));
        fragmentList.add(TopListFragment.newInstance(url3));


        view_pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tab_layout.setupWithViewPager(view_pager);
    }

    @Override
    protected void initBaseWidget() {


    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_web_ranking_list;
    }

    /**
     * Serves the prebuilt fragments by position. With three titles and three fragments, position 1
     * gives the url2 income page labeled 收入榜.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
