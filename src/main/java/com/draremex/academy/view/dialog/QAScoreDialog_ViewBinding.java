/*
 * Fills QAScoreDialog's eight view fields from a source view and clears them again in unbind. The
 * constructor looks up each id with findRequiredViewAsType, which fails with the field's
 * description if the view is missing or of the wrong type. As a result, every field is set once
 * construction returns. No listeners are attached here; QAScoreDialog installs its own click
 * handlers after binding.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class QAScoreDialog_ViewBinding implements Unbinder {

  private QAScoreDialog target;

  @UiThread
  public QAScoreDialog_ViewBinding(QAScoreDialog target, View source) {
    this.target = target;

    target.mStar1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'mStar1'", ImageView.class);
    target.mStar2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'mStar2'", ImageView.class);
    target.mStar3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'mStar3'", ImageView.class);
    target.mStar4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'mStar4'", ImageView.class);
    target.mStar5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'mStar5'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.level_desc, "field 'mDescription'", BoldTextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAScoreDialog target = this.target;
    // Calling unbind twice throws; after the first call the dialog's view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStar1 = null;
    target.mStar2 = null;
    target.mStar3 = null;
    target.mStar4 = null;
    target.mStar5 = null;
    target.mDescription = null;
    target.mComment = null;
    target.mSubmit = null;
  }
}
