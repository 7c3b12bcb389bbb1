/*
 * Puts the CustomRecycleView with id rv into QuestionAnswerListActivity after the base class binds
 * its own views. The one-argument constructor uses the window's decor view as the source. unbind
 * clears rv, then lets the base class clear the rest, and throws if it is called a second time.
 */
package com.draremex.academy.question;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class QuestionAnswerListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private QuestionAnswerListActivity target;

  @UiThread
  public QuestionAnswerListActivity_ViewBinding(QuestionAnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerListActivity_ViewBinding(QuestionAnswerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    QuestionAnswerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
