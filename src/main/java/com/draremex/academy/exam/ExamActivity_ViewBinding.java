package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.MenuLinearLayout;
import com.draremex.academy.view.custom.CustomSlidingMenu;
import com.draremex.academy.view.custom.CustomViewPager;

import com.draremex.academy.R;

/**
 * Binds the answering screen's own fields; the base binding handles the views declared in the
 * base activity.
 */
public class ExamActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private ExamActivity target;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    super(target, source);

    this.target = target;

    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", CustomSlidingMenu.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    target.ll_menu_content = Utils.findRequiredViewAsType(source, R.id.ll_menu_content, "field 'll_menu_content'", MenuLinearLayout.class);
    target.tv_outline_name = Utils.findRequiredViewAsType(source, R.id.tv_outline_name, "field 'tv_outline_name'", TextView.class);
    target.tv_examPosition = Utils.findRequiredViewAsType(source, R.id.tv_examPosition, "field 'tv_examPosition'", TextView.class);
    target.tv_examCount = Utils.findRequiredViewAsType(source, R.id.tv_examCount, "field 'tv_examCount'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.ll_background = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'll_background'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.vp = null;
    target.ll_menu_content = null;
    target.tv_outline_name = null;
    target.tv_examPosition = null;
    target.tv_examCount = null;
    target.pb = null;
    target.rl_progress = null;
    target.app_bar = null;
    target.ll_background = null;

    super.unbind();
  }
}
