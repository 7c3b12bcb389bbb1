/*
 * Binds the ranking fragment's RecyclerView and empty-state layout after the base fragment's
 * binding has handled its own views, and on unbind releases them before the base binding releases
 * its part.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class ExamChallengeRankFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private ExamChallengeRankFragment target;

  @UiThread
  public ExamChallengeRankFragment_ViewBinding(ExamChallengeRankFragment target,
      View source) {
    // The base binding runs first, so the base fragment's views are set before these two.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
    target.ll_no_rank = Utils.findRequiredViewAsType(source, R.id.ll_no_rank, "field 'll_no_rank'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamChallengeRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_no_rank = null;

    // This class's fields are cleared and target is reset before the base binding releases its
    // views; a second call throws before reaching this line.
    super.unbind();
  }
}
