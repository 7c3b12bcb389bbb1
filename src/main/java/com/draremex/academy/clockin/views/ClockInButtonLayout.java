/*
 * Shows either one full-width button or a left/right pair, and sends each button's taps to a
 * listener stored for that button. The constructor inflates the button layout into this view and
 * binds all three TextViews to this class's onClick. onClick checks the clicked id and forwards
 * the tap to the matching stored listener. The mode held in number is shared by the setters: each
 * text/listener setter works only when number matches its button group, so setButtonShowNumber
 * must be called first.
 */
package com.draremex.academy.clockin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.clockin.R;

public class ClockInButtonLayout extends FrameLayout implements View.OnClickListener {

    TextView tv_button;
    TextView tv_button_left;
    TextView tv_button_right;

    /**
     * Each listener stays null until its setter runs in the matching mode, and a tap with a null
     * listener is ignored.
     */
    View.OnClickListener tv_button_listener;
    View.OnClickListener tv_button_left_listener;
    View.OnClickListener tv_button_right_listener;

    //当前出现出现按钮个数
    int number = 0;

    //背景色
    int buttonBg = 0;

    public ClockInButtonLayout(Context context) {
        this(context, null);
    }

    public ClockInButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockInButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.activity_my_clockin_button, this);
        bindButtons();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs again once any XML children are inflated, finding the buttons by id again and
        // re-attaching this class as their click listener.
        bindButtons();
    }

    private void bindButtons() {
        tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button_left = (TextView) findViewById(R.id.tv_button_left);
        tv_button_right = (TextView) findViewById(R.id.tv_button_right);
        tv_button.setOnClickListener(this);
        tv_button_left.setOnClickListener(this);
        tv_button_right.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching by view id.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_button) {
            if (tv_button_listener != null) {
                tv_button_listener.onClick(v);
            }
        } else if (v.getId() == R.id.tv_button_left) {
            if (tv_button_left_listener != null) {
                tv_button_left_listener.onClick(v);
            }
        } else if (v.getId() == R.id.tv_button_right) {
            if (tv_button_right_listener != null) {
                tv_button_right_listener.onClick(v);
            }
        }
    }

    /**
     * 设置显示按钮的个数1或2
     * @param number
     */
    public void setButtonShowNumber(int number){
        // Only 1 or 2 change the mode; any other value, such as 0 or 3, leaves number and all
        // visibilities as they were.
        if (number == 1){
            this.number = number;
            tv_button.setVisibility(View.VISIBLE);
            tv_button_left.setVisibility(View.GONE);
            tv_button_right.setVisibility(View.GONE);
        }else if (number == 2){
            this.number = number;
            tv_button.setVisibility(View.GONE);
            tv_button_left.setVisibility(View.VISIBLE);
            tv_button_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置单个按钮
     * @param text
     * @param buttonBg
     * @param listener
     */
    public void setButtonView(String text, int buttonBg, OnClickListener listener){
        // While number is still 0 (its start value) or is 2, this call does nothing, and the
        // listener is not stored either.
        if (number == 1){
            if (tv_button != null) {
                tv_button.setText(text);
                // buttonBg is a drawable resource id; only the single button gets a background
                // from these setters.
                tv_button.setBackgroundResource(buttonBg);
            }
            this.tv_button_listener = listener;
        }
    }

    /**
     * 设置左按钮
     * @param text
     * @param listener
     */
    public void setLeftButtonView(String text, OnClickListener listener){
        // Needs the two-button mode; in mode 0 or 1, both the text and the listener are dropped.
        if (number == 2){
            if (tv_button_left != null) {
                tv_button_left.setText(text);
            }
            this.tv_button_left_listener = listener;
        }
    }

    /**
     * 设置右按钮
     * @param text
     * @param listener
     */
    public void setRightButtonView(String text, OnClickListener listener){
        // Same rule as the left button: the text and listener apply only after
        // setButtonShowNumber(2).
        if (number == 2){
            if (tv_button_right != null) {
                tv_button_right.setText(text);
            }
            this.tv_button_right_listener = listener;
        }
    }
}
