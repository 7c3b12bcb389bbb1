package com.draremex.academy.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows, for grids inside scrolling pages, unless its
 * parent fixes its height. While it measures, isOnMeasure() is true so adapters can skip binding
 * the rows they hand out only to be measured. A tap between or after the items goes to the
 * OnTouchBlankPositionListener.
 */
public class CustomGridView extends GridView {

    private boolean mIsOnMeasure;
    private OnTouchBlankPositionListener mOnTouchBlankPositionListener;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mOnTouchBlankPositionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnTouchBlankPositionListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            mOnTouchBlankPositionListener.onTouchBlank(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isOnMeasure() {
        return mIsOnMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mIsOnMeasure = true;
        // A height the parent fixes (a Q&A card sizes the grid to its tiles) is kept, as unbound
        // rows measured here would give only their placeholder's height.
        int expandSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mIsOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
