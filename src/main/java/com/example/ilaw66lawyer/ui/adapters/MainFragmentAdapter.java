/*
 * Pages a ViewPager through a caller-supplied list of fragments. The page count is the list size
 * and page i is element i, so the list's order is the page order.
 */
package com.example.ilaw66lawyer.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个标签页的适配器
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept, not copied, so later changes to it change what the adapter reports.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
