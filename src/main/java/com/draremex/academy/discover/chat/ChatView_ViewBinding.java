/*
 * Connects ChatView's annotated fields and handlers to views found in a given root. The
 * constructor looks up each required view, assigns it to the target, and routes clicks on the
 * input and like views to onViewClicked and long presses on the like view to onViewLongClicked. It
 * keeps the two listener-bearing views so unbind can detach their listeners and clear every target
 * field.
 */
package com.draremex.academy.discover.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.GoodsView;
import com.draremex.academy.view.MaxHeightListView;
import com.draremex.academy.view.periscope.LikeView;

import com.draremex.academy.R;

public class ChatView_ViewBinding implements Unbinder {

    private ChatView target;

    private View tvInputView;
    private View ivLikeView;

    @UiThread
    public ChatView_ViewBinding(ChatView target) {
        // Uses the target itself as the lookup root, matching ChatView, which inflates its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public ChatView_ViewBinding(final ChatView target, View view) {
        this.target = target;

        target.lvChat = Utils.findRequiredViewAsType(view, R.id.lv_chat, "field 'lvChat'", MaxHeightListView.class);
        View tvInputView = Utils.findRequiredView(view, R.id.tv_input, "field 'tvInput' and method 'onViewClicked'");
        target.tvInput = Utils.castView(tvInputView, R.id.tv_input, "field 'tvInput'", TextView.class);
        this.tvInputView = tvInputView;
        // ButterKnife's debouncing listener filters out rapid repeated clicks before calling the
        // handler.
        tvInputView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLikeCount = Utils.findRequiredViewAsType(view, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        target.heartLayout = Utils.findRequiredViewAsType(view, R.id.heart_layout, "field 'heartLayout'", LikeView.class);
        View ivLikeView = Utils.findRequiredView(view, R.id.iv_like,
                "field 'ivLike', method 'onViewClicked', and method 'onViewLongClicked'");
        target.ivLike = Utils.castView(ivLikeView, R.id.iv_like, "field 'ivLike'", ImageView.class);
        this.ivLikeView = ivLikeView;
        ivLikeView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ivLikeView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The handler's result passes straight through; ChatView returns false, so a click
                // still follows the long press.
                return target.onViewLongClicked(v);
            }
        });

        target.llLike = Utils.findRequiredViewAsType(view, R.id.ll_like, "field 'llLike'", FrameLayout.class);
        target.goodsView = Utils.findRequiredViewAsType(view, R.id.bubble_view, "field 'goodsView'", GoodsView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatView target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvChat = null;
        target.tvInput = null;
        target.tvLikeCount = null;
        target.heartLayout = null;
        target.ivLike = null;
        target.llLike = null;
        target.goodsView = null;

        // Listeners are removed so the views can no longer call into the released ChatView.
        tvInputView.setOnClickListener(null);
        tvInputView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView.setOnLongClickListener(null);
        ivLikeView = null;
    }
}
