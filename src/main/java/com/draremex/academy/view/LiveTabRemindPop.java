/*
 * Shows a hint popup whose width follows the hint text. Tapping anywhere on its root dismisses it
 * and then forwards the click to a listener set by the caller. setHint must run after the views
 * are bound, because it measures tvHint and resizes both the background and the window.
 * getPopHeight measures the background on its own and scales the result.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.view.popwindow.BasePopupWindow;

import com.draremex.academy.R;

/**
 * 功能描述：提示弹窗，点击后关闭并回调点击监听
 */
public class LiveTabRemindPop extends BasePopupWindow{


    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;

    public LiveTabRemindPop(Context context) {
        super(context);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_live_tab_remind_pop;
    }

    @Override
    protected void init() {
        super.init();
        // Dismisses first, then notifies the listener with the root view; with no listener set,
        // the tap only closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(root);
                }
            }
        });
    }

    public void setHint(String hint) {
        tvHint.setText(hint);
        // measure(0, 0) uses UNSPECIFIED specs, which gives the text's natural one-line size
        // before any window limit applies.
        tvHint.measure(0, 0);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds 40dp to the text width. Example: 200px of text on a 2x density screen gives 280px,
        // used for both the background and the window.
        int width = tvHint.getMeasuredWidth() + DimentionUtils.convertDpToPx(40);
        layoutParams.width = width;
        rlBackground.setLayoutParams(layoutParams);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getPopHeight() {
        rlBackground.measure(0, 0);
        // Integer scaling by 158/195, multiplied before dividing so little precision is lost.
        // Example: a measured 390px yields 316px.
        return rlBackground.getMeasuredHeight()* 158 /195;
    }

    @Override
    protected void initPopSetting() {
        // Replaces the base popup settings with only an empty BitmapDrawable as the window
        // background.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Set through setOnClickListener and read in the root click handler; it may stay null.
     */
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
