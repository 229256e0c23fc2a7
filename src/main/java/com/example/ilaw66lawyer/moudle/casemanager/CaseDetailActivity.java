/*
 * Shows a two-tab pager under a titled bar with back navigation. initWidget reads the "id" and
 * "type" intent extras into fields exposed through getters, then creates the
 * litigation/arbitration and legal-document fragments. It attaches the inner adapter to the
 * ViewPager before linking the TabLayout to it. The adapter takes its page count and labels from
 * the title array and its pages from fragmentList, so the two must match in length and order.
 */
package com.example.ilaw66lawyer.moudle.casemanager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.moudle.casergister.ui.LegalRateDocumentFragment;
import com.example.ilaw66lawyer.moudle.casergister.ui.LitigationArbitrationFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CaseDetailActivity extends BaseActivity {

    private TabLayout tab_layout;
    private ViewPager view_pager;

    private String[] title = {"诉讼仲裁", "法律文书"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String serviceId;
    private String type;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        // This layout must contain tab_layout and view_pager, because initWidget looks both up and
        // uses them without a null check.
        return R.layout.activity_web_ranking_list;
    }

    @Override
    protected void initWidget() {

        serviceId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("案源标记页");

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        fragmentList.add(new LitigationArbitrationFragment());
        fragmentList.add(new LegalRateDocumentFragment());

        // The TabLayout is linked after the adapter is set so its tabs are filled from
        // getPageTitle of that adapter.
        view_pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tab_layout.setupWithViewPager(view_pager);
    }

    /**
     * These return the intent values read in initWidget; either is null if its extra was absent.
     */
    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
            // The count comes from title, not fragmentList; a third title without a third fragment
            // would make getItem(2) throw.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
