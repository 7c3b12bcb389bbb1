/*
 * Connects AnswerCardView's @BindView fields to the views of its inflated layout: the constructor
 * looks up each id and casts it to the field's type, and unbind sets the same fields back to null.
 * ButterKnife.bind in AnswerCardView.init reaches this class by its name, so each id and field
 * here must match the annotated fields there.
 */
package com.draremex.academy.view.AnswerCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.ReboundScrollView;

import com.draremex.academy.R;

public class AnswerCardView_ViewBinding implements Unbinder {
    private AnswerCardView target;

    @UiThread
    public AnswerCardView_ViewBinding(AnswerCardView target) {
        // The card itself is the lookup root, since its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public AnswerCardView_ViewBinding(AnswerCardView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or its view has a different type, so a layout
        // mismatch fails during binding instead of as a later null field.
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.llItemWrapper = Utils.findRequiredViewAsType(source, R.id.ll_item_wrapper, "field 'llItemWrapper'", LinearLayout.class);
        target.countButton = Utils.findRequiredViewAsType(source, R.id.count_button, "field 'countButton'", CircleCountDownButton.class);
        target.tvAddWrong = Utils.findRequiredViewAsType(source, R.id.tv_add_wrong, "field 'tvAddWrong'", TextView.class);
        target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", AnswerCardCollectView.class);
        target.imvOpen = Utils.findRequiredViewAsType(source, R.id.imv_open, "field 'imvOpen'", ImageView.class);
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ReboundScrollView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerCardView target = this.target;
        // A second unbind throws; target is cleared before the fields so this binding keeps no
        // reference to the view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the card's bound fields are null, and only release checks for that, through
        // its countButton test.
        target.tvLabel = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.llItemWrapper = null;
        target.countButton = null;
        target.tvAddWrong = null;
        target.collect = null;
        target.imvOpen = null;
        target.rlCard = null;
        target.sv = null;
        target.rlTitle = null;
        target.llBottom = null;
        target.rlLeft = null;
    }
}
