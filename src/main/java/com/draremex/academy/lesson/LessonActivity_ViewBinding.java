/*
 * Binds LessonActivity's view fields to views found under a root view and wires the more icon to
 * subjectChoose; unbind clears them again. The required lookups throw, naming the field, when an
 * id is missing from the layout or the view has the wrong type.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.FixViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class LessonActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private LessonActivity target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View viewIvMore;

  @UiThread
  public LessonActivity_ViewBinding(LessonActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonActivity_ViewBinding(final LessonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'subjectChoose'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    // Debounced, so rapid repeat taps do not open the subject chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subjectChoose();
      }
    });
    target.rlTb = Utils.findRequiredView(source, R.id.rl_tb, "field 'rlTb'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", FixViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LessonActivity target = this.target;
    // A second unbind call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.ivMore = null;
    target.rlTb = null;
    target.vp = null;
    target.back = null;
    target.tvTitle = null;
    target.rlTitle = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;

    super.unbind();
  }
}
