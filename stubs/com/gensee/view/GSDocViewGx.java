// Stand-in for the Gensee SDK's com.gensee.view.GSDocViewGx, the view that shows the shared document
// (PPT). No document arrives here, so it stays an empty frame.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSDocViewGx extends FrameLayout {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSDocViewGx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The document is drawn in a plain view here, so there is no surface order to change. */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    public void closeDoc() {
        removeAllViews();
    }

    public void destroy() {
        removeAllViews();
    }
}
