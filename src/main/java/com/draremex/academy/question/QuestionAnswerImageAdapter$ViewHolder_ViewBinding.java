/*
 * Puts the ImageView with id imv_image from a row view into the imvImage field of a
 * QuestionAnswerImageAdapter.ViewHolder, and sets that field back to null on unbind.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class QuestionAnswerImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionAnswerImageAdapter.ViewHolder target;

  @UiThread
  public QuestionAnswerImageAdapter$ViewHolder_ViewBinding(QuestionAnswerImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imvImage = Utils.findRequiredViewAsType(source, R.id.imv_image, "field 'imvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerImageAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvImage = null;
  }
}
