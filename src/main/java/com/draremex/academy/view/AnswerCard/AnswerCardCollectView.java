/*
 * A tappable frame that shows a collect toggle on an answer card. init inflates the button layout
 * into itself, binds its child views and installs a click listener. A tap only asks the
 * OnCollectListener for the opposite of the current state. The caller then applies the new state
 * with collect(boolean), which plays the collect or uncollect animation, while reset clears the
 * state and hides the collected layer without animating.
 */
package com.draremex.academy.view.AnswerCard;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.draremex.academy.R;

public class AnswerCardCollectView extends FrameLayout {

    @BindView(com.draremex.academy.R.id.fl_collected)
    FrameLayout flCollected;
    @BindView(com.draremex.academy.R.id.collected)
    ImageView collected;
    @BindView(com.draremex.academy.R.id.star)
    ImageView star;

    @BindView(com.draremex.academy.R.id.normal)
    TextView normal;

    /**
     * Holds the last state applied through collect or reset. The click handler reads it but never
     * writes it, so it changes only when a caller responds to onCollect.
     */
    boolean isCollect;

    OnCollectListener onCollectListener;

    public AnswerCardCollectView(@NonNull Context context) {
        super(context);
        init();
    }

    public AnswerCardCollectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerCardCollectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerCardCollectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here. Inflation with attachToRoot true must come before
     * ButterKnife.bind, because the bindings look up the ids among this view's new children.
     */
    private void init(){
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_answer_card_collect_button,this,true);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, the tap does nothing. For example, with isCollect false
                // the listener receives true, yet the view stays unchanged until collect(true) is
                // called.
                if (onCollectListener!=null){
                    onCollectListener.onCollect(!isCollect);
                }
            }
        });
    }

    public void collect(boolean isCollect){
        this.isCollect = isCollect;
        flCollected.setVisibility(VISIBLE);

        // Two instances are loaded from the same resource so that the star and the collected image
        // each run their own animation, and only the star's collect animation gets an overshoot
        // interpolator. The casts require each anim resource to have a set as its root.
        AnimationSet animation1,animation2;

        if (this.isCollect){
            animation1 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.answer_card_collect);
            animation2 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.answer_card_collect);
            animation2.setInterpolator(new AnticipateOvershootInterpolator());
        } else {
            animation1 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.answer_card_uncollect);
            animation2 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.answer_card_uncollect);
        }

        // Fill-after keeps each view at its final animated frame instead of snapping back when the
        // animation ends.
        animation1.setFillAfter(true);
        animation2.setFillAfter(true);

        if (star!=null&&collected!=null) {
            star.startAnimation(animation2);
            collected.startAnimation(animation1);
        }
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }

    public void reset(){
        isCollect = false;
        flCollected.setVisibility(GONE);
    }

    public interface OnCollectListener {
        void onCollect(boolean isCollected);
    }

}
