/*
 * Looks up the seven views of ExamChallengeDialog in a given root view. Clicks on the close image
 * and the again and show-analysis texts all go to the single onViewClicked handler, which tells
 * them apart by view id. The three clickable views are kept in view2131493234, view2131494771 and
 * view2131494860 so unbind can remove their listeners; the other four views are only assigned to
 * fields. unbind works once and leaves every field null.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class ExamChallengeDialog_ViewBinding implements Unbinder {
  private ExamChallengeDialog target;

  private View view2131493234;

  private View view2131494771;

  private View view2131494860;

  @UiThread
  public ExamChallengeDialog_ViewBinding(final ExamChallengeDialog target, View source) {
    this.target = target;

    View view;
    // The same view object becomes the field, the click source and the stored reference; castView
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.imv_close, "field 'imvClose' and method 'onViewClicked'");
    target.imvClose = Utils.castView(view, R.id.imv_close, "field 'imvClose'", ImageView.class);
    view2131493234 = view;
    // The debouncing listener keeps a quick second tap from reaching onViewClicked, so close and
    // the callback run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // txtRecord must be a BoldTextView in the layout, or binding throws.
    target.txtRecord = Utils.findRequiredViewAsType(source, R.id.txt_record, "field 'txtRecord'", BoldTextView.class);
    target.txtAnswerNum = Utils.findRequiredViewAsType(source, R.id.txt_answer_num, "field 'txtAnswerNum'", TextView.class);
    target.txtWinPercent = Utils.findRequiredViewAsType(source, R.id.txt_win_percent, "field 'txtWinPercent'", TextView.class);
    // This view and the next clickable one share the same handler as the close image.
    view = Utils.findRequiredView(source, R.id.txt_again, "field 'txtAgain' and method 'onViewClicked'");
    target.txtAgain = Utils.castView(view, R.id.txt_again, "field 'txtAgain'", TextView.class);
    view2131494771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_show_analysis, "field 'txtShowAnalysis' and method 'onViewClicked'");
    target.txtShowAnalysis = Utils.castView(view, R.id.txt_show_analysis, "field 'txtShowAnalysis'", TextView.class);
    view2131494860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imvEnd = Utils.findRequiredViewAsType(source, R.id.imv_end, "field 'imvEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamChallengeDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvClose = null;
    target.txtRecord = null;
    target.txtAnswerNum = null;
    target.txtWinPercent = null;
    target.txtAgain = null;
    target.txtShowAnalysis = null;
    target.imvEnd = null;

    // Detaching the listeners means a late click cannot reach the dialog after its fields are
    // nulled.
    view2131493234.setOnClickListener(null);
    view2131493234 = null;
    view2131494771.setOnClickListener(null);
    view2131494771 = null;
    view2131494860.setOnClickListener(null);
    view2131494860 = null;
  }
}
