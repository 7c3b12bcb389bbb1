/*
 * Opens the local media file named by the intent's path. Files ending in ".mp4" in any case, such
 * as "Lesson.MP4", get the video fragment and landscape orientation; any other file gets the audio
 * fragment and portrait. An empty or missing path adds no fragment, and the frame stays empty.
 */
package com.draremex.academy.vod;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;

import com.draremex.academy.R;

public class LocalPlayerActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_local_media);
        setStatusBarLightMode();
        Intent intent = getIntent();
        String path = intent.getStringExtra("LOCAL_PATH");
        String name = intent.getStringExtra("LOCAL_FILE_NAME");
        AbstractPlayerFragment fragment = null;
        if (!TextUtils.isEmpty(path)) {
            if (path.toLowerCase().endsWith(".mp4")) {
                fragment = LocalVideoFragment.newInstance(path, name);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                fragment = LocalAudioFragment.newInstance(path, name);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            int frameLayout = R.id.frame_layout;
            // The replace call runs as an argument, so VdsAgent is notified with the same
            // transaction that replace returns.
            VdsAgent.onFragmentTransactionReplace(transaction, frameLayout, fragment,
                    transaction.replace(frameLayout, fragment));
            // Commits even if the activity's state has already been saved, in which case the
            // change can be lost on restore.
            transaction.commitAllowingStateLoss();
        }

    }
}
