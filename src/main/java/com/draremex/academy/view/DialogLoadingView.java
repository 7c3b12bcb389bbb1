/*
 * Shows a spinning circular progress indicator inside a padded background box for use in dialogs.
 * init inflates the layout, adds a tinted circle view carrying a CircularProgressDrawable, sizes
 * the box around it and starts the animation; the window attach and detach callbacks then stop and
 * restart that same drawable.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.utils.DimentionUtils;
import com.draremex.app.lx.R;


/**
 * Desc: 对话框内的加载动画View
 */
public class DialogLoadingView extends RelativeLayout {

    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    /**
     * Created in code rather than bound, and added to rlBackground in init.
     */
    private V4CircleImageView mCircleView;
    /**
     * 环形的阴影padding
     */
    private int SHADOW_PADDING;
    /**
     * Shared by init and the attach and detach callbacks, which all start or stop this one
     * drawable.
     */
    private CircularProgressDrawable mProgress;

    public DialogLoadingView(Context context) {
        super(context);
        init();
    }

    public DialogLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialogLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a 40dp spinner centred in the background box. The animation starts at construction,
     * stops when the view is detached from the window and starts again when it is attached.
     */
    private void init() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading_view, this, true);
        ButterKnife.bind(this, mView);

        /** 初始化进度支撑View */
        mCircleView = new V4CircleImageView(getContext(), 0xFFFAFAFA);
        /** 初始化进度条 */
        mProgress = new CircularProgressDrawable(getContext());
        /** 设置进度条的样式“大”或“小” */
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        /** 设置进度条颜色 */
        mProgress.setColorSchemeColors(getResources().getColor(R.color.text_blue_color));
        /** 给view设置进度条 */
        mCircleView.setImageDrawable(mProgress);

        // 40dp converted by hand from the display density, e.g. density 3 gives 120 px.
        int circleDiameter = (int) (getResources().getDisplayMetrics().density * 40);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                circleDiameter, circleDiameter);

        // For this rule any nonzero subject turns centering on.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                1);
        rlBackground.addView(mCircleView, layoutParams);
        // The box is the circle plus this padding on each side, e.g. at density 3 with a 15 px
        // padding the box is 150 px square.
        SHADOW_PADDING = DimentionUtils.convertDpToPx(5, getContext());

        /** 设置外部布局大小和位置，其中高度还要有加上阴影“SHADOW_PADDING”*/
        rlBackground.setLayoutParams(new LayoutParams(circleDiameter + 2 * SHADOW_PADDING,
                circleDiameter + 2 * SHADOW_PADDING));
        mProgress.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already started the drawable, so the first attach finds it running; the check
        // only restarts it after a detach stopped it.
        if (!mProgress.isRunning()) {
            mProgress.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the animation from running while the view is off screen.
        mProgress.stop();
        super.onDetachedFromWindow();
    }

}
