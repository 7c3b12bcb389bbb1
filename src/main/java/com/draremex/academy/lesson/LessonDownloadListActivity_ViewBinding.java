/*
 * Binds the download list activity's own views on top of the parent list binding, then releases
 * them. The constructor runs the parent binding first. It then looks up the header, list and
 * "next" views by id and gives the "next" view a debounced click that calls onClickNext. unbind
 * clears those fields and the listener before the parent unbinds, and it can only run once.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class LessonDownloadListActivity_ViewBinding extends LessonBaseListActivity_ViewBinding {
  private LessonDownloadListActivity target;

  private View mNextView;

  @UiThread
  public LessonDownloadListActivity_ViewBinding(LessonDownloadListActivity target) {
    // The window's decor view is the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDownloadListActivity_ViewBinding(final LessonDownloadListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.header_left = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'header_left'", ImageView.class);
    target.header_right = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'header_right'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecycleView.class);
    target.mNextLine = Utils.findRequiredView(source, R.id.tv_next_line, "field 'mNextLine'");
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNext' and method 'onClickNext'");
    target.mNext = Utils.castView(view, R.id.tv_next, "field 'mNext'", TextView.class);
    // The raw view is kept here so that unbind can still detach its click listener after the
    // target's mNext field has been cleared.
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    LessonDownloadListActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_left = null;
    target.header_right = null;
    target.mRecyclerView = null;
    target.mNextLine = null;
    target.mNext = null;

    mNextView.setOnClickListener(null);
    mNextView = null;

    super.unbind();
  }
}
