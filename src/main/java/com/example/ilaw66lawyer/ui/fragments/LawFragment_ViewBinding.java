/*
 * Fills LawFragment's mTabLayout and mViewPager from the views with ids tablayout and viewpager in
 * source, and clears both again in unbind.
 */
package com.example.ilaw66lawyer.ui.fragments;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.google.android.material.tabs.TabLayout;

public class LawFragment_ViewBinding<T extends LawFragment> implements Unbinder {
  protected T target;

  public LawFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Nulling target releases the fragment and marks this binding as used.
    this.target = null;
  }
}
