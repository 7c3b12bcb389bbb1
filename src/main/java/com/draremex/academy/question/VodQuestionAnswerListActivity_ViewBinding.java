/*
 * Connects the activity's annotated view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument one
 * first lets the base binding handle inherited fields, then finds each view by id and casts it to
 * its field type; ButterKnife throws, naming the quoted field, if a view is missing or of another
 * type. unbind may run only once: it drops the target, nulls each field, then lets the base class
 * clear its own.
 */
package com.draremex.academy.question;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.LoadingProgressView;
import com.draremex.academy.view.NetErrorView;
import com.draremex.academy.view.custom.Custom4ScrollViewRecyleView;
import com.draremex.academy.view.custom.CustomSmothScrollView;

import com.draremex.academy.R;

public class VodQuestionAnswerListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private VodQuestionAnswerListActivity target;

  @UiThread
  public VodQuestionAnswerListActivity_ViewBinding(VodQuestionAnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodQuestionAnswerListActivity_ViewBinding(VodQuestionAnswerListActivity target,
      View source) {
    // The base binding runs first, so fields declared in BaseAppActivity are bound before this
    // class's own.
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", Custom4ScrollViewRecyleView.class);
    target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scroll_view_content, "field 'scrollViewContent'", CustomSmothScrollView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", LoadingProgressView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    target.flFooter = Utils.findRequiredViewAsType(source, R.id.fl_footer, "field 'flFooter'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'emptyView'", EmptyView.class);
    target.netErrorView = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netErrorView'", NetErrorView.class);
    target.refreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VodQuestionAnswerListActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.scrollViewContent = null;
    target.loadingProgress = null;
    target.tvNoMore = null;
    target.flFooter = null;
    target.emptyView = null;
    target.netErrorView = null;
    target.refreshContent = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
