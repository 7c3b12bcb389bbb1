/*
 * Finds FreeCourseActivity's recycler view and back button in the view tree and connects the back
 * click to target.back. The one-argument constructor searches the window's decor view, so the
 * layout must already be set. unbind clears the field and the click listener, and calling it twice
 * throws IllegalStateException.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class FreeCourseActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private FreeCourseActivity target;

  private View view2131492914;

  @UiThread
  public FreeCourseActivity_ViewBinding(FreeCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeCourseActivity_ViewBinding(final FreeCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or of another type, and the text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131492914 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so back runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeCourseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the view's link to the activity held by the anonymous listener.
    view2131492914.setOnClickListener(null);
    view2131492914 = null;

    super.unbind();
  }
}
