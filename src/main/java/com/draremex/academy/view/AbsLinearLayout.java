/*
 * Base LinearLayout whose constructors all inflate a layout chosen by the subclass into the view
 * itself and bind annotated fields to it. Subclasses override getLayoutId (or getLayout) and
 * setData, which does nothing here.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public abstract class AbsLinearLayout<T> extends LinearLayout {

    public AbsLinearLayout(Context context) {
        super(context);
        init();
    }

    private LayoutInflater inflater;
    /**
     * Runs from within the superclass constructor, so subclass overrides of getLayoutId or
     * getLayout execute before the subclass's own field initializers.
     */
    protected void init(){
        inflater = LayoutInflater.from(getContext());
        View v = getLayout(inflater);
        ButterKnife.bind(this, v);
    }


    protected View getLayout(LayoutInflater inflater) {
        // With a non-null root, the inflated content is attached to this layout and the layout
        // itself is returned, so binding searches this view.
        View v = inflater.inflate(getLayoutId(),this);
        return v;
    }

    protected int getLayoutId(){
        return 0;
    }

    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AbsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    public void setData(T t){
    }
}
