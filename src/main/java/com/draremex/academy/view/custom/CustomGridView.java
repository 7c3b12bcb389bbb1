package com.draremex.academy.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows, for grids inside scrolling pages. While it
 * measures, isOnMeasure() is true so adapters can skip binding the rows they hand out only to be
 * measured. A tap between or after the items goes to the OnTouchBlankPositionListener.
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
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mIsOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
