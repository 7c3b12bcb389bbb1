/*
 * TextView that renders its text in synthetic bold by setting the paint's fake-bold flag in each
 * constructor, so no bold typeface is needed.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
        init();
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setTextBold();
    }

    private void setTextBold(){
        // Guards against a null paint; without one the text stays at regular weight.
        if (getPaint() != null){
            getPaint().setFakeBoldText(true);
        }
    }
}
