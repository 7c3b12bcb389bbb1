/*
 * Binds the fragment's list and year tag by view id after the base class bindings, and on unbind
 * clears them before the base class clears its own fields.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class CourseTabFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private CourseTabFragment target;

  @UiThread
  public CourseTabFragment_ViewBinding(CourseTabFragment target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.yearTag = Utils.findRequiredViewAsType(source, R.id.year_tag, "field 'yearTag'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseTabFragment target = this.target;
    // The target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.yearTag = null;

    // Subclass fields are nulled before the base class unbinds.
    super.unbind();
  }
}
