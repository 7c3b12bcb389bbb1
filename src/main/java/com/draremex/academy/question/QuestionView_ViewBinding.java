/*
 * Binds QuestionView's views from a source View into its fields by id, and later clears them, on
 * top of the bindings made by QuestionBaseView_ViewBinding. The constructor lets the superclass
 * bind first, then looks up each id. findRequiredViewAsType also checks the view's class. unbind
 * nulls this class's fields before passing to the superclass's unbind. The target reference is the
 * state shared by the two and shows whether bindings are live.
 */
package com.draremex.academy.question;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.view.CountView.CountView;

import com.draremex.academy.R;

/**
 * Binds QuestionView's own fields; the fields of QuestionBaseView are bound by the superclass.
 */
public class QuestionView_ViewBinding extends QuestionBaseView_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind uses null to reject a second call.
   */
  private QuestionView target;

  @UiThread
  public QuestionView_ViewBinding(QuestionView target) {
    // Searches for ids inside the target view itself.
    this(target, target);
  }

  @UiThread
  public QuestionView_ViewBinding(QuestionView target, View source) {
    // The superclass binds its fields before this class binds its own.
    super(target, source);
    this.target = target;

    // These are required lookups. A missing id, or a view of another class, throws an
    // IllegalStateException instead of leaving the field null.
    target.layoutQuestion = Utils.findRequiredViewAsType(source, R.id.layoutQuestion, "field 'layoutQuestion'", LinearLayout.class);
    target.layoutChild = Utils.findRequiredViewAsType(source, R.id.layoutChild, "field 'layoutChild'", LinearLayout.class);
    target.layoutQuestionCancel = Utils.findRequiredViewAsType(source, R.id.layoutQuestionCancel, "field 'layoutQuestionCancel'", LinearLayout.class);
    target.layoutQuestionLike = Utils.findRequiredViewAsType(source, R.id.layoutQuestionLike, "field 'layoutQuestionLike'", LinearLayout.class);
    target.layoutQuestionPlus = Utils.findRequiredViewAsType(source, R.id.layoutQuestionPlus, "field 'layoutQuestionPlus'", LinearLayout.class);
    target.imvChildBack = Utils.findRequiredViewAsType(source, R.id.imvChildBack, "field 'imvChildBack'", ImageView.class);
    target.txtQuestionService = Utils.findRequiredViewAsType(source, R.id.txtQuestionService, "field 'txtQuestionService'", TextView.class);
    target.txtQuestionModify = Utils.findRequiredViewAsType(source, R.id.txtQuestionModify, "field 'txtQuestionModify'", TextView.class);
    target.txtQuestionCancel = Utils.findRequiredViewAsType(source, R.id.txtQuestionCancel, "field 'txtQuestionCancel'", TextView.class);
    target.txtQuestionPlus = Utils.findRequiredViewAsType(source, R.id.txtQuestionPlus, "field 'txtQuestionPlus'", TextView.class);
    target.layoutChildOutside = Utils.findRequiredViewAsType(source, R.id.layoutChildOutside, "field 'layoutChildOutside'", FrameLayout.class);
    // txtLike and txtCollect must be CountView views in the layout. A plain TextView under these
    // ids would fail the class check.
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'txtLike'", CountView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
    target.txtCollect = Utils.findRequiredViewAsType(source, R.id.txtCollect, "field 'txtCollect'", CountView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    // Bound with findRequiredView, so the id must exist but its class is not checked.
    target.dividerTop = Utils.findRequiredView(source, R.id.dividerTop, "field 'dividerTop'");
  }

  @Override
  public void unbind() {
    QuestionView target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutQuestion = null;
    target.layoutChild = null;
    target.layoutQuestionCancel = null;
    target.layoutQuestionLike = null;
    target.layoutQuestionPlus = null;
    target.imvChildBack = null;
    target.txtQuestionService = null;
    target.txtQuestionModify = null;
    target.txtQuestionCancel = null;
    target.txtQuestionPlus = null;
    target.layoutChildOutside = null;
    target.txtLike = null;
    target.ivLike = null;
    target.llLike = null;
    target.txtCollect = null;
    target.ivCollect = null;
    target.llCollect = null;
    target.dividerTop = null;

    // The superclass unbinds last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
