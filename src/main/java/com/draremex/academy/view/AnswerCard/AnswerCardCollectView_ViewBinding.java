/*
 * This is the binder that ButterKnife.bind(this) uses for AnswerCardCollectView: its constructor
 * fills the four view fields from the inflated layout, and unbind sets them back to null.
 */
package com.draremex.academy.view.AnswerCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AnswerCardCollectView_ViewBinding implements Unbinder {
  private AnswerCardCollectView target;

  @UiThread
  public AnswerCardCollectView_ViewBinding(AnswerCardCollectView target) {
    // When a view binds itself, the view serves as both the target and the root to search.
    this(target, target);
  }

  @UiThread
  public AnswerCardCollectView_ViewBinding(AnswerCardCollectView target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type. A missing view or a
    // wrong type fails with the quoted field name.
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", TextView.class);
    target.collected = Utils.findRequiredViewAsType(source, R.id.collected, "field 'collected'", ImageView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
    target.flCollected = Utils.findRequiredViewAsType(source, R.id.fl_collected, "field 'flCollected'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCardCollectView target = this.target;
    // A second unbind fails here, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normal = null;
    target.collected = null;
    target.star = null;
    target.flCollected = null;
  }
}
