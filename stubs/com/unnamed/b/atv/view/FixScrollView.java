// Stand-in for the FixScrollView of the modified AndroidTreeView copy the app used (not in atv 1.2.9):
// a ScrollView that reports each vertical scroll change to its listener.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FixScrollView extends ScrollView {
    private OnScrollChangedListener mListener;

    public FixScrollView(Context context) {
        super(context);
    }

    public FixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(t, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollY, int oldScrollY);
    }
}
