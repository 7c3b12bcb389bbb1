/*
 * Binds the rank header holder's thirteen views. The constructor finds each view by its id inside
 * the inflated header row and stores it in the matching package-private field of the holder, and
 * unbind later clears those same fields. The holder's constructor reaches this class through its
 * ButterKnife.bind call, so the fields are filled before the adapter's setHeader reads them. One
 * instance serves one holder, which it keeps in target until unbind.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;

import com.draremex.academy.R;

public class ExamChallengeRankAdapter$RankHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null so that a second unbind is detected and rejected.
   */
  private ExamChallengeRankAdapter.RankHeaderViewHolder target;

  @UiThread
  public ExamChallengeRankAdapter$RankHeaderViewHolder_ViewBinding(
      ExamChallengeRankAdapter.RankHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, and the quoted field text appears only in that error message. Slot 3 is looked up
    // before slots 1 and 2, which has no effect on the result.
    target.imvHeader3 = Utils.findRequiredViewAsType(source, R.id.imv_header3, "field 'imvHeader3'", CircleImageView.class);
    target.txtName3 = Utils.findRequiredViewAsType(source, R.id.txt_name3, "field 'txtName3'", BoldTextView.class);
    target.txtNum3 = Utils.findRequiredViewAsType(source, R.id.txt_num3, "field 'txtNum3'", BoldTextView.class);
    target.txtTime3 = Utils.findRequiredViewAsType(source, R.id.txt_time3, "field 'txtTime3'", TextView.class);
    target.imvHeader1 = Utils.findRequiredViewAsType(source, R.id.imv_header1, "field 'imvHeader1'", CircleImageView.class);
    target.txtName1 = Utils.findRequiredViewAsType(source, R.id.txt_name1, "field 'txtName1'", BoldTextView.class);
    target.txtNum1 = Utils.findRequiredViewAsType(source, R.id.txt_num1, "field 'txtNum1'", BoldTextView.class);
    target.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
    target.imvHeader2 = Utils.findRequiredViewAsType(source, R.id.imv_header2, "field 'imvHeader2'", CircleImageView.class);
    target.txtName2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'txtName2'", BoldTextView.class);
    target.txtNum2 = Utils.findRequiredViewAsType(source, R.id.txt_num2, "field 'txtNum2'", BoldTextView.class);
    target.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamChallengeRankAdapter.RankHeaderViewHolder target = this.target;
    // A second unbind on the same instance fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references means the holder no longer points at its views; reading any of these
    // fields after this gives null.
    target.imvHeader3 = null;
    target.txtName3 = null;
    target.txtNum3 = null;
    target.txtTime3 = null;
    target.imvHeader1 = null;
    target.txtName1 = null;
    target.txtNum1 = null;
    target.txtTime1 = null;
    target.imvHeader2 = null;
    target.txtName2 = null;
    target.txtNum2 = null;
    target.txtTime2 = null;
    target.layoutHeader = null;
  }
}
