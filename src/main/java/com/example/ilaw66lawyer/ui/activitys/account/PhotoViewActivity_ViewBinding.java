/*
 * Binds PhotoViewActivity's image view in the constructor and clears it in unbind. The constructor
 * needs the layout already set so the view can be found.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
  protected T target;

  public PhotoViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws an exception naming the field if the layout has no photoView_result view of type
    // ImageView.
    target.imageView = finder.findRequiredViewAsType(source, R.id.photoView_result, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;

    this.target = null;
  }
}
