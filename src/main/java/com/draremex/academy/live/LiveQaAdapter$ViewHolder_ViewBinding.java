/*
 * Looks up the four views of a live Q&A row in its inflated layout and assigns them to the
 * holder's fields, then clears those fields again in unbind. The constructor has to run before any
 * of the holder's view fields are read, and unbind may be called only once per binding object.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveQaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveQaAdapter.ViewHolder target;

  @UiThread
  public LiveQaAdapter$ViewHolder_ViewBinding(LiveQaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // field name ends up in that error message.
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.llAnswerWrapper = Utils.findRequiredViewAsType(source, R.id.ll_answer_wrapper, "field 'llAnswerWrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveQaAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRole = null;
    target.tvName = null;
    target.tvQuestion = null;
    target.llAnswerWrapper = null;
  }
}
