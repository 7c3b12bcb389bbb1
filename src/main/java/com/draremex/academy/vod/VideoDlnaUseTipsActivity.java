/*
 * Shows a fixed layout of tips on using DLNA; the header's close icon ends the activity after the
 * click is reported to the analytics agent.
 */
package com.draremex.academy.vod;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;

import com.draremex.academy.R;

public class VideoDlnaUseTipsActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dlna_use_tips);
    }

    @Override
    protected void initListener() {
        super.initListener();
        header.setLeftIcon(R.drawable.title_close, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
