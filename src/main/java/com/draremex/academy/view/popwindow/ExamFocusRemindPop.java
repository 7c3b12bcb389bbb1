/*
 * Shows a small reminder popup positioned above an anchor view, whose layout and base setup come
 * from BasePopupWindow. showUp computes a screen position from the anchor and shows the window
 * there, tapping the popup's own root view closes it, and touches outside are not set to dismiss
 * it.
 */
package com.draremex.academy.view.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.ScreenUtils;

import com.draremex.academy.R;

public class ExamFocusRemindPop extends BasePopupWindow {

    public ExamFocusRemindPop(Context context) {
        super(context);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_exam_focus_remind_pop;
    }

    @Override
    protected void init() {
        super.init();
        // The whole content area works as the close control, since outside touches are turned off
        // in initPopSetting.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void initPopSetting() {
        super.initPopSetting();
        setOutsideTouchable(false);
    }

    /**
     * Returns the anchor's on-screen x and a y that is 105 dp above the anchor's top edge, both in
     * pixels.
     */
    public int[] calculatePopWindowPos(final View anchorView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = ScreenUtils.dip2px(anchorView.getContext(), 105);
        // 计算x坐标
        windowPos[0] = anchorLoc[0];
        // 计算y坐标
        windowPos[1] = anchorLoc[1] - anchorHeight;
        return windowPos;
    }

    public void showUp(View anchorView) {
        final int[] windowPos = calculatePopWindowPos(anchorView);
        // Shifts the base position 10 dp down and 5 dp left; with the anchor at (200, 800) and 1
        // dp = 2 px, the base is (200, 590) and the popup opens at (190, 610).
        windowPos[1] += ScreenUtils.dip2px(anchorView.getContext(), 10);
        windowPos[0] -= ScreenUtils.dip2px(anchorView.getContext(), 5);
        showAtLocation(anchorView, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        VdsAgent.showAtLocation((PopupWindow) this, anchorView, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
    }

}
