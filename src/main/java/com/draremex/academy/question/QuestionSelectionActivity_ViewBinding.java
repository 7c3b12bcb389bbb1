/*
 * Looks up each view field of QuestionSelectionActivity in the layout by resource id and assigns
 * it, after the base binding has handled its own fields. unbind reverses this by nulling every
 * field. Every lookup is required, so the layout must already be set when a constructor runs.
 * unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.draremex.academy.question;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class QuestionSelectionActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private QuestionSelectionActivity target;

  @UiThread
  public QuestionSelectionActivity_ViewBinding(QuestionSelectionActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionSelectionActivity_ViewBinding(QuestionSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field description goes into that error message.
    target.tvNumberOne = Utils.findRequiredViewAsType(source, R.id.tv_number_one, "field 'tvNumberOne'", TextView.class);
    target.tvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tvSelectType'", TextView.class);
    target.llSubtitle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle, "field 'llSubtitle'", LinearLayout.class);
    target.btnCourse = Utils.findRequiredViewAsType(source, R.id.btn_course, "field 'btnCourse'", RadioButton.class);
    target.btnExamination = Utils.findRequiredViewAsType(source, R.id.btn_examination, "field 'btnExamination'", RadioButton.class);
    target.btnTextbook = Utils.findRequiredViewAsType(source, R.id.btn_textbook, "field 'btnTextbook'", RadioButton.class);
    target.rgSelection = Utils.findRequiredViewAsType(source, R.id.rg_selection, "field 'rgSelection'", RadioGroup.class);
    target.rlSelection = Utils.findRequiredViewAsType(source, R.id.rl_selection, "field 'rlSelection'", RelativeLayout.class);
    target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tvStepTwo'", TextView.class);
    target.recyclerGrid = Utils.findRequiredViewAsType(source, R.id.recycler_grid, "field 'recyclerGrid'", CustomRecycleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of nulling the fields a
    // second time.
    this.target = null;

    target.tvNumberOne = null;
    target.tvSelectType = null;
    target.llSubtitle = null;
    target.btnCourse = null;
    target.btnExamination = null;
    target.btnTextbook = null;
    target.rgSelection = null;
    target.rlSelection = null;
    target.tvStepTwo = null;
    target.recyclerGrid = null;
    target.recyclerView = null;
    target.layoutBottom = null;

    // The base class clears its own bindings after this class's fields are cleared.
    super.unbind();
  }
}
