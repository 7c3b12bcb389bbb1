/*
 * Inflates a row of three dots and animates them as a loading indicator: every 600 ms a Timer
 * posts to the main thread, which gives the dots alphas 0.3, 0.6 and 0.9 and then shifts the
 * pattern by one dot. The animation starts as soon as the view is constructed and runs until
 * release cancels the timer.
 */
package com.draremex.academy.view.AnswerCard;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.draremex.academy.R;

public class DotLoadingView extends LinearLayout {


    @BindView(R.id.dot1)
    View dot1;
    @BindView(R.id.dot2)
    View dot2;
    @BindView(R.id.dot3)
    View dot3;

    /**
     * Holds the dots in order; the modulo-3 indexing in loading relies on exactly these three.
     */
    List<View> dotList;

    Timer timer;

    public DotLoadingView(Context context) {
        super(context);
        init();
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding must finish before the dots are added, otherwise the list would hold nulls.
        ButterKnife.bind(this,mInflater.inflate(R.layout.dot_loading_view,this,true));
        dotList = new ArrayList<>();
        dotList.add(dot1);
        dotList.add(dot2);
        dotList.add(dot3);

        loading();
    }


    private void loading() {

        // One-element array so the Runnable can change the step counter. Example: step 0 gives
        // dot1 0.3, dot2 0.6, dot3 0.9; step 1 gives dot2 0.3, dot3 0.6, dot1 0.9.
        final int[] index = new int[1];
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Every 600 ms, rotate the dots' opacities on the main thread
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dotList.get(index[0] % 3).setAlpha(0.3f);
                        dotList.get((index[0] + 1) % 3).setAlpha(0.6f);
                        dotList.get((index[0] + 2) % 3).setAlpha(0.9f);
                        // Only the remainder mod 3 of the counter picks which dot gets each alpha.
                        index[0]++;
                    }
                });

            }
        },0,600);
    }

    /**
     * Stops the animation; the dots keep the alpha they last had.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
