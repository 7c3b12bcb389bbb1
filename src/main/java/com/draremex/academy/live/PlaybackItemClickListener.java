/*
 * Click handler for one entry in a list of replay sections. On click it stores the entry's index
 * in the activity, marks it as the latest when it is the last of newSize entries, and plays that
 * section through playNextSubsection.
 */
package com.draremex.academy.live;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.WebcastPlaybackItemVo;

class PlaybackItemClickListener implements View.OnClickListener {
    PlaybackItemClickListener(LiveActivity liveActivity, int index, int newSize, WebcastPlaybackItemVo playBackEntity) {
        this.liveActivity = liveActivity;
        this.currentIndex = index;
        this.newSize = newSize;
        this.playBackEntity = playBackEntity;
    }

    final LiveActivity liveActivity;
    final int currentIndex, newSize;
    final WebcastPlaybackItemVo playBackEntity;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Index 2 with newSize 3 sets the latest flag. The flag is never cleared here for earlier
        // entries.
        if (currentIndex == newSize - 1) {
            liveActivity.mIsLatestSubsection = true;
        }
        liveActivity.mSubsectionIndex = currentIndex;
        liveActivity.playNextSubsection(playBackEntity);
        liveActivity.updateSubsection();
    }
}
