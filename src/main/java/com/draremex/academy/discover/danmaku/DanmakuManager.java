package com.draremex.academy.discover.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Drives the danmaku view of a mobile live room: one line per addDanmaku, the name in front of the
 * content; it pauses and resumes with the room and is released with it.
 */
public class DanmakuManager {

    private final float textSize;
    private DanmakuView danmakuView;

    public DanmakuManager(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        if (danmakuView != null) {
            danmakuView.start();
        }
    }

    public void addDanmaku(String name, String content) {
        if (danmakuView == null) {
            return;
        }
        BaseDanmaku danmaku = new BaseDanmaku((name == null ? "" : name) + (content == null ? "" : content));
        danmaku.textColor = Color.WHITE;
        danmaku.textSize = textSize;
        danmakuView.addDanmaku(danmaku);
    }

    public void pause() {
        if (danmakuView != null && !danmakuView.isPaused()) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public void destroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }
}
