// Stand-in for the Gensee SDK's com.gensee.media.VODPlayer. There is no Gensee media engine here, so
// it plays the placeholder replay (VodObject.REPLAY_DURATION long) on a clock: it reports init, start,
// a position every second at the chosen speed, pause/resume/seek, and the stop at the end.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.DocInfo;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.io.File;
import java.util.ArrayList;

public class VODPlayer extends GSOLPlayer {
    private static final int TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOLPlayListener listener;
    private GSDocViewGx docView;
    private GSVideoView videoView;
    private int position;
    private float speed = 1.0F;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || listener == null) {
                return;
            }
            position = Math.min(VodObject.REPLAY_DURATION, position + (int) (TICK * speed));
            listener.onPosition(position);
            if (position >= VodObject.REPLAY_DURATION) {
                playing = false;
                listener.onPlayStop();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    /**
     * path is a replay id (online) or the record.xml of a downloaded replay.
     */
    public boolean play(final String path, OnOLPlayListener l, String param, boolean isAutoPlay) {
        if (path == null || path.isEmpty() || l == null) {
            return false;
        }
        listener = l;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (path.contains(File.separator) && !new File(path).exists()) {
                    listener.onInit(1, false, 0, new ArrayList<DocInfo>());
                    listener.onError(1);
                    return;
                }
                listener.onInit(0, true, VodObject.REPLAY_DURATION, new ArrayList<DocInfo>());
                playing = true;
                listener.onVideoStart();
                handler.postDelayed(tick, TICK);
            }
        });
        return true;
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onPlayPause();
            }
        }
    }

    public void resume() {
        if (!playing && listener != null && position < VodObject.REPLAY_DURATION) {
            playing = true;
            listener.onPlayResume();
            handler.postDelayed(tick, TICK);
        }
    }

    public void seekTo(int pos) {
        position = Math.max(0, Math.min(VodObject.REPLAY_DURATION, pos));
        if (listener != null) {
            listener.onSeek(position);
        }
    }

    public void setSpeed(PlaySpeed playSpeed, OnTaskRet ret) {
        speed = playSpeed.rate;
        if (ret != null) {
            ret.onTaskRet(true, 0, playSpeed.name());
        }
    }

    /** Stops the clock without a callback. */
    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }
}
