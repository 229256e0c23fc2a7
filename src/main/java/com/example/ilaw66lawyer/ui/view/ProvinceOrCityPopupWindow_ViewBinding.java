/*
 * Wires the popup's two lists: it finds each required view, stores it in the popup's field and
 * routes its item clicks to the popup's handler methods. It keeps its own reference to each view
 * so unbind can detach the listeners after the popup's fields are cleared. unbind may run only
 * once per binding.
 */
package com.example.ilaw66lawyer.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class ProvinceOrCityPopupWindow_ViewBinding<T extends ProvinceOrCityPopupWindow> implements Unbinder {
  protected T target;

  private View view2131362689;

  private View view2131362690;

  public ProvinceOrCityPopupWindow_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id; the description text names the field and
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.list_left, "field 'province_list' and method 'provinceItemClick'");
    target.province_list = finder.castView(view, R.id.list_left, "field 'province_list'", ListView.class);
    // Kept apart from the popup's field, which unbind nulls first, so the click listener can still
    // be removed afterwards.
    view2131362689 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.provinceItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.list_right, "field 'city_list' and method 'cityItemClick'");
    target.city_list = finder.castView(view, R.id.list_right, "field 'city_list'", ListView.class);
    view2131362690 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.cityItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, which is why the popup nulls its Unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.province_list = null;
    target.city_list = null;

    ((AdapterView<?>) view2131362689).setOnItemClickListener(null);
    view2131362689 = null;
    ((AdapterView<?>) view2131362690).setOnItemClickListener(null);
    view2131362690 = null;

    this.target = null;
  }
}
