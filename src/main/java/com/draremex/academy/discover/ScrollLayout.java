/*
 * Slides its content sideways under a horizontal finger drag, then snaps it either back to scroll
 * position 0 (open) or fully out to minus the screen width (closed), with a Scroller animating the
 * snap through computeScroll. dispatchTouchEvent and onTouchEvent run the same tracking logic over
 * shared fields (start point, last applied point, last delta), so horizontal drags are consumed
 * before children see them. Touches that start in a 50dp strip along the bottom pass straight
 * through. onTouchEvent also detects double taps on ACTION_DOWN through a delayed main-thread
 * runnable. With setEnableSlide(false), the default, all touch handling falls through to
 * RelativeLayout.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.draremex.academy.utils.DimentionUtils;

public class ScrollLayout extends RelativeLayout {

    private Scroller scroller;
    /**
     * True while the content rests at scroll position 0 and false after close(); on release it
     * decides which way a drag must travel to change state.
     */
    private boolean open = true;
    private int dx, dy;
    /**
     * Bottom band in view-local coordinates, set in onSizeChanged; a DOWN whose local point lies
     * inside it is not tracked.
     */
    private Rect rect;
    private int startY;
    private int startX;
    private int endX;
    private boolean cantMove;
    /**
     * Full travel of the slide; close() animates toward a scroll position of minus this value.
     */
    private int screenWidth;
    private int endY;
    private boolean enableSlide;
    /**
     * System time of a first tap still waiting for a second one, or 0 when no tap is pending.
     */
    private long doubleTapTime;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Raw position at which the last horizontal step was applied; dx is measured from here, so
     * small moves that fail the thresholds add up until they pass them.
     */
    private int moveX;
    private int moveY;
    private OnDoubleClickListener onDoubleClickListener;
    private OnScrollListener onScrollListener;

    /**
     * Runs 300ms after a first tap that got no second tap and clears the pending tap time.
     */
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            onSingleClick();
        }
    };

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        // The display width is preferred; onSizeChanged falls back to the view width only when
        // this lookup left screenWidth at 0.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            screenWidth = defaultDisplay.getWidth();
        }
        rect = new Rect();
    }

    public void setEnableSlide(boolean enableSlide) {
        this.enableSlide = enableSlide;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (screenWidth == 0) {
            screenWidth = w;
        }
        int height = DimentionUtils.convertDpToPx(50);
        // If 50dp converts to 150px on a 1920px tall view, the band covers the full width and y
        // from 1770 to 1920.
        rect.set(0, h - height, w, h);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatchTouchEvent = false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (!enableSlide) {
            dispatchTouchEvent = super.dispatchTouchEvent(event);
        } else {
            // A negative scrollX means the content is shifted right, toward the closed position.
            int scrollX = getScrollX();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果触发点在下方图片上，则不会自动滑动
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    dispatchTouchEvent = super.dispatchTouchEvent(event);
                } else {
                    clearValue();
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();

                    moveX = startX;
                    moveY = startY;
                    // When the content is already partly or fully slid (scrollX < 0), the DOWN is
                    // consumed here and the short-circuit keeps super from running, so children
                    // never receive it.
                    dispatchTouchEvent = scrollX < 0 || super.dispatchTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) event.getRawX();
                endY = (int) event.getRawY();
                dx = endX - moveX;
                dy = endY - moveY;
                // A step counts only when it moves more than 20px horizontally and less than 40px
                // vertically since the last applied point; e.g. from moveX 100, a move to 115 is
                // ignored and a move to 125 scrolls by 25px.
                if (Math.abs(dx) > 20 && Math.abs(dy) < 40) {
                    if (dx > 0 && dx > screenWidth) {
                        dx = screenWidth;
                    }

                    if (dx < 0 && dx < -screenWidth) {
                        dx = -screenWidth;
                    }
                    // Blocks a leftward drag when fully open (scrollX 0) and a rightward drag when
                    // exactly at the closed position.
                    cantMove = (Math.abs(scrollX)
                                    == 0 && dx < 0) || (Math.abs(scrollX) == screenWidth && dx > 0);
                    if (scrollX > 0 || cantMove) {
                    } else {
                        if (enableSlide) {
                            // A rightward finger move (dx > 0) lowers scrollX, carrying the
                            // content right toward the closed position.
                            scrollBy(0 - dx, 0);
                        }
                    }
                    // Only an applied step moves the reference point, keeping dx relative to the
                    // last scroll.
                    moveX = endX;
                    moveY = endY;
                    dispatchTouchEvent = true;
                } else if (Math.abs(scrollX) > 0 && Math.abs(scrollX) < screenWidth) {
                    dispatchTouchEvent = true;
                } else {
                    dispatchTouchEvent = super.dispatchTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // absDis is the horizontal distance covered by applied steps since DOWN; m
                // requires more than a quarter of screenWidth, e.g. more than 270px on a 1080px
                // screen.
                int absDis = Math.abs(moveX - startX);
                boolean m = absDis > screenWidth / 4;

                // 根据滑动方向和距离决定展开或收起
                if (open) {
                    // dx holds the delta of the last MOVE only, so the direction tested is that of
                    // the final movement, not of the whole gesture.
                    if (dx > 0 && m) {
                        close(scrollX);
                    } else {
                        open(scrollX);
                    }
                } else {
                    if (dx < 0 && m) {
                        open(scrollX);
                    } else {
                        close(scrollX);
                    }
                }
                // Requesting a redraw makes the framework call computeScroll, which steps the
                // animation begun by open() or close().
                invalidate();
                dispatchTouchEvent = super.dispatchTouchEvent(event);
                break;
            default:
                dispatchTouchEvent = super.dispatchTouchEvent(event);
                break;
            }
        }
        return dispatchTouchEvent;
    }

    /**
     * Reached only when super.dispatchTouchEvent hands the event to this view because no child
     * consumed it; repeats the drag logic for that path.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (!enableSlide) {
            onTouchEvent = super.onTouchEvent(event);
        } else {
            int scrollX = getScrollX();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    onTouchEvent = super.onTouchEvent(event);
                } else {
                    clearValue();
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();

                    // Every tracked DOWN feeds double-tap detection.
                    consideredDoubleTap();

                    moveX = startX;
                    moveY = startY;
                    // Returning true claims the gesture, so the following MOVE and UP events are
                    // delivered to this view.
                    onTouchEvent = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) event.getRawX();
                endY = (int) event.getRawY();
                dx = endX - moveX;
                dy = endY - moveY;
                if (Math.abs(dx) > 20 && Math.abs(dy) < 40) {
                    if (dx > 0 && dx > screenWidth) {
                        dx = screenWidth;
                    }

                    if (dx < 0 && dx < -screenWidth) {
                        dx = -screenWidth;
                    }

                    cantMove = (Math.abs(scrollX)
                                    == 0 && dx < 0) || (Math.abs(scrollX) == screenWidth && dx > 0);
                    if (scrollX > 0 || cantMove) {

                    } else {
                        if (enableSlide) {
                            scrollBy(0 - dx, 0);
                        }
                    }
                    moveX = endX;
                    moveY = endY;
                    onTouchEvent = true;
                } else if (Math.abs(scrollX) > 0 && Math.abs(scrollX) < screenWidth) {
                    onTouchEvent = true;
                } else {
                    onTouchEvent = super.onTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                int absDis = Math.abs(moveX - startX);
                boolean m = absDis > screenWidth / 4;

                // 根据滑动方向和距离决定展开或收起
                if (open) {
                    if (dx > 0 && m) {
                        close(scrollX);
                    } else {
                        open(scrollX);
                    }
                } else {
                    if (dx < 0 && m) {
                        open(scrollX);
                    } else {
                        close(scrollX);
                    }
                }
                invalidate();
                // Tracking state is cleared once the snap direction has been chosen.
                clearValue();
                onTouchEvent = super.onTouchEvent(event);
                break;
            default:
                onTouchEvent = super.onTouchEvent(event);
                break;
            }
        }
        return onTouchEvent;
    }

    private void clearValue() {
        dx = 0;
        startX = 0;
        endX = 0;
        endY = 0;
        moveX = 0;
        moveY = 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Reports the new horizontal offset with the view width, e.g. (-540, 1080) when
            // halfway closed on a 1080px-wide view.
            onScrollListener.onScroll(l, getWidth());
        }
    }

    private void open(int scrollX) {
        if (enableSlide) {
            // Animates from scrollX back to 0; e.g. from -300 it scrolls by +300.
            scroller.startScroll(scrollX, 0, 0 - scrollX, 0);
            open = true;
        }
    }

    private void close(int scrollX) {
        if (enableSlide) {
            // Remaining distance to minus screenWidth; e.g. screenWidth 1080 and scrollX -300 give
            // i = -780, ending at -1080.
            int i = 0 - (screenWidth - Math.abs(scrollX));
            scroller.startScroll(scrollX, 0, i, 0);
            open = false;
        }
    }

    // 处理双击事件
    private void consideredDoubleTap() {
        // A first tap is pending, so this DOWN is a second tap; its delayed single-tap reset is
        // cancelled before deciding.
        if (doubleTapTime > 0) {
            handler.removeCallbacks(clickRunnable);
            long tempTime = System.currentTimeMillis() - doubleTapTime;
            // Example: a second DOWN 150ms after the first fires the double-click listener; one
            // arriving 20ms after only clears the pending time.
            if (tempTime > 40 && tempTime < 300) {
                onDoubleClick();
            } else {
                onSingleClick();
            }
        } else {
            doubleTapTime = System.currentTimeMillis();
            // Schedules the single-tap reset in case no second tap arrives within 300ms.
            handler.postDelayed(clickRunnable, 300);
        }
    }

    private void onSingleClick() {
        // A single tap notifies no listener; it only ends the pending wait.
        doubleTapTime = 0;
    }

    private void onDoubleClick() {
        if (onDoubleClickListener != null) {
            onDoubleClickListener.doubleClick();
        }
        doubleTapTime = 0;
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; as long as the Scroller is running it applies the
        // current X and requests another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending single-tap reset so it cannot run after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    // ------------------Listener------------------

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnDoubleClickListener {
        void doubleClick();
    }

    public interface OnScrollListener {
        void onScroll(int currentX, int width);
    }
}
