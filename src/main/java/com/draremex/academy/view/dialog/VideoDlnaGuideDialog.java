/*
 * Builds a one-time tip dialog entirely in code: a white vertical panel holding a black text line
 * and a single button that closes it. Every dismissal ends in onDismiss, which stores in
 * SharedConfig that the tip is no longer needed. show and close both check isAdded, so repeated
 * calls neither add a second copy nor dismiss a fragment that is not attached.
 */
package com.draremex.academy.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.common.SharedConfig;

/**
 * Shown once in the player: tells that the video can be cast to a TV from "more". Once dismissed
 * it is not shown again.
 */
public class VideoDlnaGuideDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 16 dp converted to pixels through the screen density, e.g. 32 px at density 2.0, used on
        // all four sides.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView text = new TextView(getContext());
        text.setText("点击右上角的“更多”，可以把视频投屏到电视上播放");
        text.setTextColor(Color.BLACK);
        root.addView(text);

        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(ok);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs whether the dialog closes by the button or by being cancelled, so the flag is
        // cleared on every way out.
        SharedConfig.getInstance().setNeedShowVideoDlnaGuide(false);
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded()) {
            show(fragmentManager, "VideoDlnaGuideDialog");
        }
    }

    public void close() {
        if (isAdded()) {
            // Allows closing even after the host has saved its state, where a plain dismiss would
            // throw.
            dismissAllowingStateLoss();
        }
    }
}
