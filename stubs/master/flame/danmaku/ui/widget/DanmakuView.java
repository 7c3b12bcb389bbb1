// Stand-in for DanmakuFlameMaster's DanmakuView (bilibili), which is not served by Maven Central: added
// comments scroll from the right edge to the left over five seconds, each in the next of a few rows;
// pause stops them where they are, resume moves them on, release drops them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws each comment on the UI thread, places it by elapsed uptime and drops it after five
 * seconds; resume shifts the start times by the paused span, so comments go on from where they
 * stopped. There is no prepare step or parser, and isPrepared only reports a start or an added
 * comment, whereas the library's view reports whether prepare has finished.
 */
public class DanmakuView extends View {
    private static final long DURATION_MS = 5000;
    private static final int ROWS = 4;

    private final List<Item> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPaused;
    private boolean mStarted;
    private long mPausedAt;
    private int mNextRow;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        invalidate();
    }

    public boolean isPrepared() {
        return mStarted;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        if (!mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (mPaused) {
            long pausedFor = SystemClock.uptimeMillis() - mPausedAt;
            for (Item item : mItems) {
                item.startTime += pausedFor;
            }
            mPaused = false;
            invalidate();
        }
    }

    public void release() {
        mItems.clear();
        mStarted = false;
        invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        Item item = new Item();
        item.danmaku = danmaku;
        item.row = mNextRow;
        mNextRow = (mNextRow + 1) % ROWS;
        item.startTime = mPaused ? mPausedAt : SystemClock.uptimeMillis();
        mItems.add(item);
        mStarted = true;
        invalidate();
    }

    public int getDanmakuCount() {
        return mItems.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = mPaused ? mPausedAt : SystemClock.uptimeMillis();
        Iterator<Item> it = mItems.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            mPaint.setTextSize(item.danmaku.textSize);
            mPaint.setColor(item.danmaku.textColor);
            String text = String.valueOf(item.danmaku.text);
            float width = mPaint.measureText(text);
            float progress = (now - item.startTime) / (float) DURATION_MS;
            if (progress > 1f) {
                it.remove();
                continue;
            }
            float x = getWidth() - (getWidth() + width) * progress;
            float y = (item.row + 1) * item.danmaku.textSize * 1.5f;
            canvas.drawText(text, x, y, mPaint);
        }
        if (!mPaused && !mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static class Item {
        BaseDanmaku danmaku;
        int row;
        long startTime;
    }
}
