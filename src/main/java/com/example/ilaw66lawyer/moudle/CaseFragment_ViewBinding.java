/*
 * Fills CaseFragment's tab strip and pager fields from the source view when it is constructed.
 * unbind() clears those fields and the fragment reference; calling it a second time throws.
 */
package com.example.ilaw66lawyer.moudle;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds CaseFragment's tab strip and pager (layout law_fragment); unbind() clears them.
 */
public class CaseFragment_ViewBinding<T extends CaseFragment> implements Unbinder {
  protected T target;

  public CaseFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
