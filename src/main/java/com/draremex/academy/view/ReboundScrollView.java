/*
 * A NestedScrollView whose first child can be dragged past the top or bottom edge and then springs
 * back. onLayout records the child's resting rectangle. While the finger moves at an edge,
 * dispatchTouchEvent lays the child out at half the finger's travel from that rectangle. On
 * release or cancel, the child goes back to the rectangle with a 300 ms translate animation. All
 * events still go on to the normal scroll handling, and nothing rebounds until setCanScroll(true)
 * is called.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 回弹效果NestedScrollView
 */
public class ReboundScrollView extends NestedScrollView {
    private static final String TAG = "ElasticScrollView";
    // 滚动系数
    private static final float MOVE_FACTOR = 0.5F;
    // 回弹动画时长
    private static final int ANIM_TIME = 300;
    /**
     * Defaults to false, which makes both pull checks false and disables the rebound.
     */
    private boolean canScroll;
    /**
     * 子布局
     */
    private View contentView;
    /**
     * 手指按下时的Y坐标
     */
    private float startY;
    /**
     * ElasticScrollView原始状态
     */
    private Rect originalRect = new Rect();
    /**
     * 是否可以下拉上面
     */
    private boolean canPullDown = false;
    /**
     * 是否可以上拉
     */
    private boolean canPullUp = false;

    /**
     * 是否移动了布局
     */
    private boolean isMoved = false;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked; with no children, contentView stays null and touch
        // handling is unchanged.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Records the child's resting position after each layout pass; drags and the
            // spring-back are measured from it.
            originalRect.set(contentView.getLeft(), contentView.getTop(),
                    contentView.getRight(), contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The drag distance is measured from this point, or from where the finger last was
                // while away from an edge.
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指离开后恢复布局
                if (isMoved) {
                    // 开启动画
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(),
                            originalRect.top);
                    // The child is laid out back at its resting place right away; the animation
                    // only shifts how it is drawn, starting from the dragged top.
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);
                    // 设置回到正常的布局位置
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                            originalRect.bottom);

                    // Clears the state so the next gesture starts fresh.
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 滚动时移动布局
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                if (canPullDown || canPullUp) {
                    float nowY = ev.getY();
                    int deltaY = (int) (nowY - startY);

                    // If the content fits inside the view, both flags are true and the child
                    // follows the finger in either direction.
                    boolean shouldMove = (canPullDown && deltaY > 0) // 可以下拉，并且手指向下移动
                            || (canPullUp && deltaY < 0) // 可以上拉，并且手指向上移动
                            || (canPullUp && canPullDown); // 既可以上拉也可以下拉（这种情况出现在ScrollView包裹的控件比ScrollView还小）

                    if (shouldMove) {
                        // The child moves half as far as the finger: a 120 px drag shifts it by 60
                        // px.
                        int offset = (int) (deltaY * MOVE_FACTOR);
                        // 移动布局
                        contentView.layout(originalRect.left, originalRect.top + offset,
                                originalRect.right, originalRect.bottom + offset);

                        isMoved = true; // 记录移动了布局
                    }
                } else {
                    // Away from an edge, the start point follows the finger, so a pull counts only
                    // from where the edge was reached and the child does not jump.
                    startY = ev.getY();
                    // 在移动的过程中，既没有滚动到可以下拉的程度，也没有滚动到可以上拉的程度
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                }
                break;
        }
        // Always forwards the event, so normal scrolling still runs alongside the manual layout.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 是否可以下拉上面
     */
    private boolean isCanPullDown() {
        // True at the top, or when the content ends above the bottom of the visible area. For
        // example, content 300 px tall in a 500 px view at scroll 0 matches both tests.
        return canScroll && (getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY());
    }

    /**
     * 是否可以上拉
     */
    private boolean isCanPullUp() {
        // True once the visible bottom reaches or passes the end of the content.
        return canScroll && contentView.getHeight() <= getHeight() + getScrollY();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
