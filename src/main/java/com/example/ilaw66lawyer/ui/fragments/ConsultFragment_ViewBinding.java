/*
 * Fills ConsultFragment's tab layout, pager, filter navigation view and drawer from source by id
 * as soon as it is constructed. unbind sets those four fields to null and clears the held target.
 * A second unbind on the same binding therefore throws.
 */
package com.example.ilaw66lawyer.ui.fragments;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class ConsultFragment_ViewBinding<T extends ConsultFragment> implements Unbinder {
  protected T target;

  public ConsultFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.filter = finder.findRequiredViewAsType(source, R.id.filterLayout, "field 'filter'", NavigationView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.filter = null;
    target.drawerLayout = null;

    // Dropping the target here releases the fragment and also arms the already-cleared check
    // above.
    this.target = null;
  }
}
