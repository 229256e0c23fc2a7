/*
 * Looks up MainActivity's views by id, stores them in its fields and wires the click handlers: tab
 * 0 to grabOrder, tab 1 to textConsultationBD, main_source to textConsultationPA, personal info to
 * mySelfInfo, and both banner views to advertisement. The required lookups fail at bind time if an
 * id is missing, and the description string names the field or method in that error. unbind nulls
 * the target's fields and detaches each listener kept here, so a bound target is released once.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.example.ilaw66lawyer.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these views is kept only so unbind can remove its click listener.
   */
  private View constructionProgressClick;

  private View consultClick;

  private View meClick;

  private View advertisementImgClick;

  private View advertisementCloseClick;

  private View mainSourceClick;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws when R.id.main_mypager is absent, so the activity never sees a null
    // pager after binding.
    target.main_ViewPager = finder.findRequiredViewAsType(source, R.id.main_mypager, "field 'main_ViewPager'", ViewPager.class);
    target.viewMainDivider = finder.findRequiredView(source, R.id.view_main_divider, "field 'viewMainDivider'");
    view = finder.findRequiredView(source, R.id.ll_main_construction_progress, "field 'llMainConstructionProgress' and method 'grabOrder'");
    target.llMainConstructionProgress = finder.castView(view, R.id.ll_main_construction_progress, "field 'llMainConstructionProgress'", LinearLayout.class);
    constructionProgressClick = view;
    // The debouncing listener forwards a click to the activity method, ignoring repeat clicks that
    // arrive before the previous one finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grabOrder(p0);
      }
    });
    target.main_consult_tv = finder.findRequiredViewAsType(source, R.id.main_consult_tv, "field 'main_consult_tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_consult_ll, "field 'main_consult_ll' and method 'textConsultationBD'");
    target.main_consult_ll = finder.castView(view, R.id.main_consult_ll, "field 'main_consult_ll'", LinearLayout.class);
    consultClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textConsultationBD(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_me, "field 'llMainMe' and method 'mySelfInfo'");
    target.llMainMe = finder.castView(view, R.id.ll_main_me, "field 'llMainMe'", LinearLayout.class);
    meClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mySelfInfo(p0);
      }
    });
    target.llMainTabRoot = finder.findRequiredViewAsType(source, R.id.ll_main_tab_root, "field 'llMainTabRoot'", LinearLayout.class);
    // The banner image and the close button both call advertisement, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.advertisement_img, "field 'advertisement_img' and method 'advertisement'");
    target.advertisement_img = finder.castView(view, R.id.advertisement_img, "field 'advertisement_img'", ImageView.class);
    advertisementImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advertisement(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advertisement_close, "field 'advertisement_close' and method 'advertisement'");
    target.advertisement_close = finder.castView(view, R.id.advertisement_close, "field 'advertisement_close'", ImageView.class);
    advertisementCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advertisement(p0);
      }
    });
    target.advertisement = finder.findRequiredViewAsType(source, R.id.advertisement, "field 'advertisement'", RelativeLayout.class);
    // main_source is bound for its click only; no field on the activity holds it.
    view = finder.findRequiredView(source, R.id.main_source, "method 'textConsultationPA'");
    mainSourceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textConsultationPA(p0);
      }
    });
    // List order decides tab indices in tabSelectedColor: construction progress 0, consult 1,
    // source 2, me 3, matching the fragment order in MainActivity.
    target.imageViewsTab = Utils.listOf(
        finder.<ImageView>findRequiredViewAsType(source, R.id.imgv_main_construction_progress, "field 'imageViewsTab'", ImageView.class), 
        finder.<ImageView>findRequiredViewAsType(source, R.id.main_consult_iv, "field 'imageViewsTab'", ImageView.class), 
        finder.<ImageView>findRequiredViewAsType(source, R.id.main_source_iv, "field 'imageViewsTab'", ImageView.class), 
        finder.<ImageView>findRequiredViewAsType(source, R.id.imgv_main_me, "field 'imageViewsTab'", ImageView.class));
    target.textViewsTab = Utils.listOf(
        finder.<TextView>findRequiredViewAsType(source, R.id.tv_main_construction_progress, "field 'textViewsTab'", TextView.class), 
        finder.<TextView>findRequiredViewAsType(source, R.id.main_consult_title, "field 'textViewsTab'", TextView.class), 
        finder.<TextView>findRequiredViewAsType(source, R.id.main_source_title, "field 'textViewsTab'", TextView.class), 
        finder.<TextView>findRequiredViewAsType(source, R.id.tv_main_me, "field 'textViewsTab'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_ViewPager = null;
    target.viewMainDivider = null;
    target.llMainConstructionProgress = null;
    target.main_consult_tv = null;
    target.main_consult_ll = null;
    target.llMainMe = null;
    target.llMainTabRoot = null;
    target.advertisement_img = null;
    target.advertisement_close = null;
    target.advertisement = null;
    target.imageViewsTab = null;
    target.textViewsTab = null;

    // Clearing listeners drops the anonymous listeners' references to the target.
    constructionProgressClick.setOnClickListener(null);
    constructionProgressClick = null;
    consultClick.setOnClickListener(null);
    consultClick = null;
    meClick.setOnClickListener(null);
    meClick = null;
    advertisementImgClick.setOnClickListener(null);
    advertisementImgClick = null;
    advertisementCloseClick.setOnClickListener(null);
    advertisementCloseClick = null;
    mainSourceClick.setOnClickListener(null);
    mainSourceClick = null;

    this.target = null;
  }
}
