/*
 * Connects SubTitleDialog's image, two price texts and tag flow fields, plus its confirm click
 * handler, to views found in a source view. unbind clears them again and can run only once.
 */
package com.draremex.academy.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import com.draremex.academy.R;

public class SubTitleDialog_ViewBinding implements Unbinder {
    private SubTitleDialog target;

    private View view2131494455;

    @UiThread
    public SubTitleDialog_ViewBinding(SubTitleDialog target) {
        // With only the dialog given, views are looked up in its window's decor view, so they must
        // already be part of the dialog's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubTitleDialog_ViewBinding(final SubTitleDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view has another type, naming
        // the field in the message.
        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'flowLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirmClick'");
        view2131494455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick(p0);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        SubTitleDialog target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoodsImg = null;
        target.tvPrice = null;
        target.tvRealPrice = null;
        target.flowLayout = null;

        // Removing the listener drops the click handler's reference to the dialog.
        view2131494455.setOnClickListener(null);
        view2131494455 = null;
    }
}
