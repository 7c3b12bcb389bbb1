/*
 * Fixed-size popup showing a total count and a continue button, forwarding continue taps to an
 * optional listener. The constructor sets the size, inflates the layout and looks up both views,
 * then disables clipping. setTotalNum works any time after construction because the views are
 * found in init.
 */
package com.draremex.academy.view.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.draremex.academy.R;

public class CounterPausePopWindow extends PopupWindow {
    Context context;
    LayoutInflater inflater;
    TextView tv_continue;
    TextView tv_totalNum;
    /**
     * May be null; it is read at tap time, so setting it after construction still takes effect.
     */
    private OnContinueClickListenner onContinueClickListenner;

    public void setOnContinueClickListenner(OnContinueClickListenner onContinueClickListenner) {
        this.onContinueClickListenner = onContinueClickListenner;
    }

    View popView;

    public CounterPausePopWindow(int width, int height, Context context) {
        this.context = context;
        setWidth(width);
        setHeight(height);
        init();
        // Turning clipping off lets the popup extend past the screen bounds instead of being
        // pushed inside them.
        setClippingEnabled(false);
    }


    private void init() {

        inflater = LayoutInflater.from(context);
        popView = inflater.inflate(R.layout.counter_pause_popwindow, null);
        setContentView(popView);
        tv_continue = (TextView) popView.findViewById(R.id.tv_continue);
        tv_totalNum = (TextView) popView.findViewById(R.id.tv_total_num);
        tv_continue.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Analytics is notified before the listener, and a tap with no listener
                        // only reaches analytics.
                        VdsAgent.onClick(this, v);
                        if (onContinueClickListenner != null) {
                            onContinueClickListenner.OnContinueClick();
                        }
                    }
                }
        );
    }

    /**
     * The string is shown as given, with no formatting.
     */
    public void setTotalNum(String num) {
        tv_totalNum.setText(num);
    }


    public interface OnContinueClickListenner {
        void OnContinueClick();
    }
}
