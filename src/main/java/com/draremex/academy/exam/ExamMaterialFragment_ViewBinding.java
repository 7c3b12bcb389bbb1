/*
 * Binds the views of the exam-material screen into fields of an ExamMaterialFragment and later
 * clears them. The constructor first lets the parent binding handle the base fragment's views. It
 * then looks up each view by id in the source view and assigns it to the fragment. unbind reverses
 * this, nulling these fields before handing over to the parent.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamMaterialFragment_ViewBinding extends BaseExamFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private ExamMaterialFragment target;

  @UiThread
  public ExamMaterialFragment_ViewBinding(ExamMaterialFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout that lacks any of these ids fails here instead of
    // leaving a null field.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", FrameLayout.class);
    target.ll_background = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'll_background'", LinearLayout.class);
    target.sv_material = Utils.findRequiredViewAsType(source, R.id.sv_material, "field 'sv_material'", ScrollView.class);
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    target.ll_material_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_material_wrapper, "field 'll_material_wrapper'", LinearLayout.class);
    target.ll_question_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_question_wrapper, "field 'll_question_wrapper'", LinearLayout.class);
    target.iv_slide_button = Utils.findRequiredViewAsType(source, R.id.iv_slide_button, "field 'iv_slide_button'", ImageView.class);
    target.ll_material_body = Utils.findRequiredViewAsType(source, R.id.ll_material_body, "field 'll_material_body'", LinearLayout.class);
    target.ll_title_label = Utils.findRequiredViewAsType(source, R.id.ll_title_label, "field 'll_title_label'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamMaterialFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.ll_background = null;
    target.sv_material = null;
    target.ll_question = null;
    target.ll_material_wrapper = null;
    target.ll_question_wrapper = null;
    target.iv_slide_button = null;
    target.ll_material_body = null;
    target.ll_title_label = null;

    // Parent fields are released last, after this class's own fields.
    super.unbind();
  }
}
