/*
 * Connects the view fields of VodQAView to the children of its inflated layout, and clears them
 * again later. The constructor looks up each id in the source view and assigns the result to the
 * matching field, failing as soon as a view is absent or of the wrong type. unbind nulls every
 * field and the stored target, so a binding can be cleared only once.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.CountView.CountView;
import com.draremex.academy.view.ExpandableTextView;
import com.draremex.academy.view.custom.CustomGridView;

import com.draremex.academy.R;

public class VodQAView_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private VodQAView target;

  @UiThread
  public VodQAView_ViewBinding(VodQAView target) {
    // The view itself serves as the root that is searched for every id.
    this(target, target);
  }

  @UiThread
  public VodQAView_ViewBinding(VodQAView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted text, when the id
    // is missing or the view has another type. A mismatch between layout and fields therefore
    // shows up at bind time.
    target.firstLabelTv = Utils.findRequiredViewAsType(source, R.id.first_label_tv, "field 'firstLabelTv'", ExpandableTextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.gridQuestionImage = Utils.findRequiredViewAsType(source, R.id.grid_question_image, "field 'gridQuestionImage'", CustomGridView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.gridAnswerImage = Utils.findRequiredViewAsType(source, R.id.grid_answer_image, "field 'gridAnswerImage'", CustomGridView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", CountView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.txtCollect = Utils.findRequiredViewAsType(source, R.id.txt_collect, "field 'txtCollect'", CountView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llAnswerBottom = Utils.findRequiredViewAsType(source, R.id.ll_answer_bottom, "field 'llAnswerBottom'", LinearLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    // This field is declared as a plain View, so the lookup only checks that the view is present,
    // not its type.
    target.vCollectionDividerLike = Utils.findRequiredView(source, R.id.v_collection_divider_like, "field 'vCollectionDividerLike'");
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", CircleImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", ExpandableTextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodQAView target = this.target;
    // A second call throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the check above catches any repeat call. The
    // fields are then nulled, so VodQAView drops its references to the child views.
    this.target = null;

    target.firstLabelTv = null;
    target.ivIcon = null;
    target.gridQuestionImage = null;
    target.llQuestion = null;
    target.gridAnswerImage = null;
    target.ivLike = null;
    target.txtLike = null;
    target.llLike = null;
    target.ivCollect = null;
    target.txtCollect = null;
    target.llCollect = null;
    target.llAnswerBottom = null;
    target.llAnswer = null;
    target.vCollectionDividerLike = null;
    target.ivTeacherHead = null;
    target.tvTeacherName = null;
    target.tvAnswerContent = null;
    target.tvAnswerTime = null;
  }
}
