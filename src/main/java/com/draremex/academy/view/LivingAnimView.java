/*
 * Image view that plays a frame animation as soon as it is created. When inflated from XML, the
 * animation resource comes from the drawableAnim attribute and defaults to living_anim. The
 * drawable must be an animation-list, because it is cast to AnimationDrawable and started right
 * away.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.draremex.academy.R;

public class LivingAnimView extends AppCompatImageView {
    public LivingAnimView(Context context) {
        super(context);
        // Instances created in code get wrap-content params and always use the default animation.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setImageResource(R.drawable.living_anim);
        ((AnimationDrawable)this.getDrawable()).start();
    }

    public LivingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray livingTypeArray = context.obtainStyledAttributes(attrs, R.styleable.LivingAnimView);
        int animId = livingTypeArray.getResourceId(R.styleable.LivingAnimView_drawableAnim, R.drawable.living_anim);
        // The TypedArray is recycled once the id has been read; the id stays usable afterwards.
        livingTypeArray.recycle();
        this.init(animId);
    }

    public LivingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray livingTypeArray = context.obtainStyledAttributes(attrs, R.styleable.LivingAnimView);
        int animId = livingTypeArray.getResourceId(R.styleable.LivingAnimView_drawableAnim, R.drawable.living_anim);
        livingTypeArray.recycle();
        this.init(animId);
    }

    private void init(int resourceId) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setImageResource must come before getDrawable, which then returns the loaded drawable.
        // Any drawable type other than AnimationDrawable throws ClassCastException at the cast.
        this.setImageResource(resourceId);
        ((AnimationDrawable)this.getDrawable()).start();
    }
}
