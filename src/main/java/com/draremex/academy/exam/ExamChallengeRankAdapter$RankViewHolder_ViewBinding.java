/*
 * Binds the eight views of a ranking list row to a RankViewHolder: the constructor fills txtRank
 * through lineMy from the row layout, and unbind sets each one back to null. It is reached from
 * the holder's ButterKnife.bind call, before the adapter's setData writes rank, avatar, name,
 * count and time into those fields.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;

import com.draremex.academy.R;

public class ExamChallengeRankAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private ExamChallengeRankAdapter.RankViewHolder target;

  @UiThread
  public ExamChallengeRankAdapter$RankViewHolder_ViewBinding(ExamChallengeRankAdapter.RankViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw when the id is missing or the view has another class, so a row layout
    // that lacks any of these views fails when the holder is created, not later in setData.
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", BoldTextView.class);
    target.imvHeader = Utils.findRequiredViewAsType(source, R.id.imv_header, "field 'imvHeader'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BoldTextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", BoldTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    // The two divider lines only have their visibility toggled, so they are fetched as plain View
    // without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.lineMy = Utils.findRequiredView(source, R.id.line_my, "field 'lineMy'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamChallengeRankAdapter.RankViewHolder target = this.target;
    // Guards against unbinding twice; target is cleared before the fields are, so any repeat call
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRank = null;
    target.imvHeader = null;
    target.txtName = null;
    target.txtNum = null;
    target.txtTime = null;
    target.layoutContent = null;
    target.line = null;
    target.lineMy = null;
  }
}
