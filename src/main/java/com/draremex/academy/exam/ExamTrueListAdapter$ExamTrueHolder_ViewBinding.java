/*
 * Fills the six view fields of ExamTrueListAdapter.ExamTrueHolder from an item view when the
 * holder calls ButterKnife.bind, and sets them back to null on unbind. Unlike the activity
 * binding, it implements Unbinder directly and has no parent binding to chain to.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamTrueListAdapter$ExamTrueHolder_ViewBinding implements Unbinder {
  private ExamTrueListAdapter.ExamTrueHolder target;

  @UiThread public ExamTrueListAdapter$ExamTrueHolder_ViewBinding(
      ExamTrueListAdapter.ExamTrueHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the item view or the view has another type, so
    // the item_exam_official layout must contain all six ids.
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txtYear'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txtCategory'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.mTakenInfo = Utils.findRequiredViewAsType(source, R.id.taken_info, "field 'mTakenInfo'", TextView.class);
    target.mLastScoreInfo = Utils.findRequiredViewAsType(source, R.id.last_score_info, "field 'mLastScoreInfo'", TextView.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    ExamTrueListAdapter.ExamTrueHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtYear = null;
    target.txtCategory = null;
    target.txtSubject = null;
    target.mTakenInfo = null;
    target.mLastScoreInfo = null;
    target.mLock = null;
  }
}
