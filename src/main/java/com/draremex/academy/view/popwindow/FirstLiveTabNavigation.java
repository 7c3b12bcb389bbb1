package com.draremex.academy.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * First-visit guide over the live tab. It shows two pages of tips over a dimmed screen: a tap on the
 * first page tells the listener to open the calendar and shows the second page, a tap on the second
 * page closes the guide.
 */
public class FirstLiveTabNavigation extends PopupWindow {

    private OnChangePageListener onChangePageListener;
    private final TextView tvTips;
    private int page;

    public FirstLiveTabNavigation(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xB3000000);
        tvTips = new TextView(context);
        tvTips.setTextColor(Color.WHITE);
        tvTips.setTextSize(16);
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setText("这里按天列出直播课，点左右箭头翻看前后几天\n\n点击任意处继续");
        root.addView(tvTips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == 0) {
                    page = 1;
                    tvTips.setText("展开日历可查看每天是否有直播\n\n点击任意处关闭");
                    if (onChangePageListener != null) {
                        onChangePageListener.onChangePage();
                    }
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
        setFocusable(true);
        setClippingEnabled(false);
    }

    public void setOnChangePageListener(OnChangePageListener onChangePageListener) {
        this.onChangePageListener = onChangePageListener;
    }

    public interface OnChangePageListener {
        void onChangePage();
    }
}
