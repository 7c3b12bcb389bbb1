/*
 * Binds the views and the click handler of LessonVodListActivity through ButterKnife, on top of
 * the base class binding. The constructor looks up the recycler view, the download dot and the
 * download row, and wires the row's debounced click to onLessonDownloadClick. unbind clears all of
 * them and may run only once.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class LessonVodListActivity_ViewBinding extends LessonBaseListActivity_ViewBinding {
  private LessonVodListActivity target;

  private View lessonDownloadView;

  @UiThread
  public LessonVodListActivity_ViewBinding(LessonVodListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonVodListActivity_ViewBinding(final LessonVodListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
    target.mIvDownloadPoint = Utils.findRequiredViewAsType(source, R.id.iv_download_point, "field 'mIvDownloadPoint'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_lesson_download, "method 'onLessonDownloadClick'");
    lessonDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLessonDownloadClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LessonVodListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mIvDownloadPoint = null;

    lessonDownloadView.setOnClickListener(null);
    lessonDownloadView = null;

    // Base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
