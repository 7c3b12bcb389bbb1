/*
 * Connects ExamTabItemFragment's fields to the views of its inflated layout and later detaches
 * them. The constructor first lets the base binding set its own fields, then looks up each view by
 * id in source and assigns it to the fragment. Four containers also get a debounced click listener
 * that calls the fragment's matching handler, and those views are kept here so the listeners can
 * be removed later. unbind reverses this: it nulls every fragment field, clears the four listeners
 * and then hands over to the base class, and it may run only once per instance.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class ExamTabItemFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null so that a second call can be detected.
   */
  private ExamTabItemFragment target;

  /**
   * Kept only so that unbind can remove the click listeners set on these four views.
   */
  private View chapterTestView;
  private View challengeView;
  private View historyTrueView;
  private View simulateView;

  /**
   * Must run on the main thread. The required-view lookups throw an exception naming the quoted
   * field when an id is missing from source, and castView fails when a view has a different class,
   * so every id here must exist in the layout with the listed type.
   */
  @UiThread
  public ExamTabItemFragment_ViewBinding(final ExamTabItemFragment target, View source) {
    // The base binding runs first, so its fields are set before any of this fragment's.
    super(target, source);

    this.target = target;

    View view;
    target.tvRightRate = Utils.findRequiredViewAsType(source, R.id.tv_right_rate, "field 'tvRightRate'", TextView.class);
    target.tvRightRateChange = Utils.findRequiredViewAsType(source, R.id.tv_right_rate_change, "field 'tvRightRateChange'", TextView.class);
    target.tvDoneCount = Utils.findRequiredViewAsType(source, R.id.tv_done_count, "field 'tvDoneCount'", TextView.class);
    target.tvDoneCountChange = Utils.findRequiredViewAsType(source, R.id.tv_done_count_change, "field 'tvDoneCountChange'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.ivFasttest = Utils.findRequiredViewAsType(source, R.id.iv_fasttest, "field 'ivFasttest'", ImageView.class);
    target.rlSmartTest = Utils.findRequiredViewAsType(source, R.id.rl_smart_test, "field 'rlSmartTest'", RelativeLayout.class);
    target.tvChaptertestRightrate = Utils.findRequiredViewAsType(source, R.id.tv_chaptertest_rightrate, "field 'tvChaptertestRightrate'", TextView.class);
    target.tvDoneProgress = Utils.findRequiredViewAsType(source, R.id.tv_done_progress, "field 'tvDoneProgress'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // Views that have a click handler are fetched untyped first, so the same instance can be cast
    // for the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.chapter_test_ll, "field 'chapterTestLl' and method 'chapterTestClick'");
    target.chapterTestLl = Utils.castView(view, R.id.chapter_test_ll, "field 'chapterTestLl'", LinearLayout.class);
    chapterTestView = view;
    // DebouncingOnClickListener ignores further taps until a runnable it posts to the view has
    // run, so a quick double tap calls chapterTestClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chapterTestClick();
      }
    });
    target.tvEverydaytestDate = Utils.findRequiredViewAsType(source, R.id.tv_everydaytest_date, "field 'tvEverydaytestDate'", TextView.class);
    target.tvEverydaytestDays = Utils.findRequiredViewAsType(source, R.id.tv_everydaytest_days, "field 'tvEverydaytestDays'", TextView.class);
    target.redCircleHint = Utils.findRequiredViewAsType(source, R.id.red_circle_hint, "field 'redCircleHint'", ImageView.class);
    target.layoutEveryDayTest = Utils.findRequiredViewAsType(source, R.id.layout_every_day_test, "field 'layoutEveryDayTest'", LinearLayout.class);
    target.tvHighestRecord = Utils.findRequiredViewAsType(source, R.id.tv_highest_record, "field 'tvHighestRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_challenge, "field 'layoutChallenge' and method 'challengeClick'");
    target.layoutChallenge = Utils.castView(view, R.id.layout_challenge, "field 'layoutChallenge'", LinearLayout.class);
    challengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.challengeClick();
      }
    });
    target.tvHistroyStatistics = Utils.findRequiredViewAsType(source, R.id.tv_histroy_statistics, "field 'tvHistroyStatistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_true, "field 'llHistoryTrue' and method 'historyTrueClick'");
    target.llHistoryTrue = Utils.castView(view, R.id.ll_history_true, "field 'llHistoryTrue'", LinearLayout.class);
    historyTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.historyTrueClick();
      }
    });
    target.tvSimulationStatistics = Utils.findRequiredViewAsType(source, R.id.tv_simulation_statistics, "field 'tvSimulationStatistics'", TextView.class);
    // These three sections, like layoutEveryDayTest and rlSmartTest above, are bound here only as
    // fields; their clicks are wired in the fragment's initListener.
    target.layoutWrongList = Utils.findRequiredViewAsType(source, R.id.layout_wrong_list, "field 'layoutWrongList'", LinearLayout.class);
    target.layoutCollections = Utils.findRequiredViewAsType(source, R.id.layout_collections, "field 'layoutCollections'", LinearLayout.class);
    target.layoutTestHistroy = Utils.findRequiredViewAsType(source, R.id.layout_test_histroy, "field 'layoutTestHistroy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_simulate, "field 'llSimulate' and method 'simulateTestClick'");
    target.llSimulate = Utils.castView(view, R.id.ll_simulate, "field 'llSimulate'", LinearLayout.class);
    simulateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.simulateTestClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing this.target lets the lines below still reach the
    // fragment, while any repeat call hits the check and throws.
    ExamTabItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightRate = null;
    target.tvRightRateChange = null;
    target.tvDoneCount = null;
    target.tvDoneCountChange = null;
    target.tvTotalCount = null;
    target.ivFasttest = null;
    target.rlSmartTest = null;
    target.tvChaptertestRightrate = null;
    target.tvDoneProgress = null;
    target.pb = null;
    target.chapterTestLl = null;
    target.tvEverydaytestDate = null;
    target.tvEverydaytestDays = null;
    target.redCircleHint = null;
    target.layoutEveryDayTest = null;
    target.tvHighestRecord = null;
    target.layoutChallenge = null;
    target.tvHistroyStatistics = null;
    target.llHistoryTrue = null;
    target.tvSimulationStatistics = null;
    target.layoutWrongList = null;
    target.layoutCollections = null;
    target.layoutTestHistroy = null;
    target.llSimulate = null;

    // Removing the listeners means the kept views no longer hold the anonymous listeners that
    // reference the fragment.
    chapterTestView.setOnClickListener(null);
    chapterTestView = null;
    challengeView.setOnClickListener(null);
    challengeView = null;
    historyTrueView.setOnClickListener(null);
    historyTrueView = null;
    simulateView.setOnClickListener(null);
    simulateView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
