/*
 * Binds rv and the close button of SubjectChooseActivity. The one-argument constructor uses the
 * window's decor view as the source. A tap on iv_close calls finishPage through a
 * DebouncingOnClickListener, which ignores rapid repeated taps. unbind clears the field and the
 * listener, then lets the base binding clear its own fields.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class SubjectChooseActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private SubjectChooseActivity target;

  /**
   * The close button is kept here so unbind can remove its listener.
   */
  private View view2131493326;

  @UiThread
  public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectChooseActivity_ViewBinding(final SubjectChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'finishPage'");
    view2131493326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishPage();
      }
    });
  }

  @Override
  public void unbind() {
    SubjectChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Removing the listener means the button no longer holds a reference to the activity through
    // the anonymous listener.
    view2131493326.setOnClickListener(null);
    view2131493326 = null;

    super.unbind();
  }
}
