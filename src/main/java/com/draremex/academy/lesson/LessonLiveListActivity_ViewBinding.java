/*
 * Connects LessonLiveListActivity's fields to views in its layout and routes taps on the download
 * row to onLessonDownloadClick, on top of the parent class's bindings. The constructor looks up
 * each required view by id, and unbind clears the fields and the listener so the activity no
 * longer holds these views. Calling unbind twice throws.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class LessonLiveListActivity_ViewBinding extends LessonBaseListActivity_ViewBinding {
  private LessonLiveListActivity target;

  private View lessonDownloadView;

  @UiThread
  public LessonLiveListActivity_ViewBinding(LessonLiveListActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonLiveListActivity_ViewBinding(final LessonLiveListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.magicLine = Utils.findRequiredView(source, R.id.magic_line, "field 'magicLine'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mIvDownloadPoint = Utils.findRequiredViewAsType(source, R.id.iv_download_point, "field 'mIvDownloadPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_lesson_download, "method 'onLessonDownloadClick'");
    lessonDownloadView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a double tap does
    // not open the download screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLessonDownloadClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LessonLiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicLine = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.mIvDownloadPoint = null;

    // The listener is removed before the reference is dropped, so the row no longer calls into the
    // cleared activity.
    lessonDownloadView.setOnClickListener(null);
    lessonDownloadView = null;

    super.unbind();
  }
}
