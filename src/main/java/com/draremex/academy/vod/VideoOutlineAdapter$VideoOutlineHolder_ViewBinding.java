/*
 * Binds each view field of a VideoOutlineAdapter.VideoOutlineHolder to its child view in one item
 * layout, and later clears them again. The constructor fills every field from the source view. A
 * single unbind call then nulls the same fields and releases the holder, so the two methods must
 * run in that order and unbind only once.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.exam.StarView;

import com.draremex.academy.R;

public class VideoOutlineAdapter$VideoOutlineHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; it is set by the constructor and becomes null after unbind,
   * which is how a repeated unbind is detected.
   */
  private VideoOutlineAdapter.VideoOutlineHolder target;

  /**
   * Each lookup is required, so an id missing from source makes construction fail, and the quoted
   * field name is used to identify which binding failed.
   */
  @UiThread public VideoOutlineAdapter$VideoOutlineHolder_ViewBinding(
      VideoOutlineAdapter.VideoOutlineHolder target, View source) {
    this.target = target;

    target.indicatorImg = Utils.findRequiredViewAsType(source, R.id.indicator_img, "field 'indicatorImg'", ImageView.class);
    target.outlineNameTv = Utils.findRequiredViewAsType(source, R.id.outline_name_tv, "field 'outlineNameTv'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startView'", StarView.class);
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    // The field tvPointStartTime is found under the id tv_cache_status; the adapter writes each
    // outline's start time into it.
    target.tvPointStartTime = Utils.findRequiredViewAsType(source, R.id.tv_cache_status, "field 'tvPointStartTime'", TextView.class);
    target.examContainer = Utils.findRequiredView(source, R.id.exam_container, "field 'examContainer'");
    target.questionContainer = Utils.findRequiredView(source, R.id.question_container, "field 'questionContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvGoDoExam = Utils.findRequiredViewAsType(source, R.id.goto_do_exam_tv, "field 'tvGoDoExam'", TextView.class);
    target.tvGoQAExam = Utils.findRequiredViewAsType(source, R.id.goto_do_qa_tv, "field 'tvGoQAExam'", TextView.class);
    target.tvGotoSeeAllQA = Utils.findRequiredViewAsType(source, R.id.tv_goto_see_all_qa, "field 'tvGotoSeeAllQA'", TextView.class);
    target.tvTestNum = Utils.findRequiredViewAsType(source, R.id.test_num_tv, "field 'tvTestNum'", TextView.class);
    target.tvrelativeQaNum = Utils.findRequiredViewAsType(source, R.id.relative_qa_num, "field 'tvrelativeQaNum'", TextView.class);
    target.llTitleRoot = Utils.findRequiredViewAsType(source, R.id.ll_title_root, "field 'llTitleRoot'", LinearLayout.class);
    target.llTitleWrapper = Utils.findRequiredViewAsType(source, R.id.ll_title_wrapper, "field 'llTitleWrapper'", LinearLayout.class);
  }

  /**
   * Nulls the same fields the constructor set, so the holder stops referencing the item's views.
   */
  @Override @CallSuper public void unbind() {
    VideoOutlineAdapter.VideoOutlineHolder target = this.target;
    // A second unbind call lands here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partly finished unbind counts as done.
    this.target = null;

    target.indicatorImg = null;
    target.outlineNameTv = null;
    target.tv_size = null;
    target.startView = null;
    target.underline1 = null;
    target.underline2 = null;
    target.tvPointStartTime = null;
    target.examContainer = null;
    target.questionContainer = null;
    target.recyclerView = null;
    target.tvGoDoExam = null;
    target.tvGoQAExam = null;
    target.tvGotoSeeAllQA = null;
    target.tvTestNum = null;
    target.tvrelativeQaNum = null;
    target.llTitleRoot = null;
    target.llTitleWrapper = null;
  }
}
