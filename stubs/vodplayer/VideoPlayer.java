// Stand-in for the player SDK's player (the SDK cannot be had; its logs call it exoplayer). It does
// not decode: it reads the source's length and video size with MediaMetadataRetriever, then runs a
// main-thread clock that moves the position at the chosen speed and reports ready, play, pause,
// position, completion and errors to the listeners. An rtmp:// address is a live stream: it has no
// length, so its position runs on and it never completes. VideoPlayer, MediaPlayer and PlayerEngine
// are its three names.
package vodplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Playback is simulated on the main thread: open() reads the source's metadata on a background
 * thread, then posts the result back. A load, stop, reset or release bumps the generation counter,
 * so a result that arrives after one of those is dropped. Once a source is ready, a tick re-posted
 * every second adds the elapsed uptime times the speed to the position. The tick stops at the
 * length, and a finished play restarts from zero.
 */
public class VideoPlayer {

    public interface Listener extends PlayerListener {
    }

    public interface EventListener extends PlayerListener {
    }

    public interface PlayerEventListener extends PlayerListener {
    }

    public static class Factory {
        public static VideoPlayer create(Context context) {
            return new VideoPlayer(context);
        }
    }

    public static class Builder {
        public static VideoPlayer build(Context context) {
            return new VideoPlayer(context);
        }
    }

    private static final long TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<PlayerListener> mListeners = new CopyOnWriteArrayList<>();
    private PlayerReport mReport;
    private SurfaceView mDisplay;
    private boolean mMuted;

    private MediaSource mSource;
    /** Bumped by every load, reset and release, so a late metadata read is dropped. */
    private int mGeneration;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mCompleted;
    private long mPosition;
    private long mDuration;
    /** The source is a live stream (no length, no end). */
    private boolean mLive;
    private float mSpeed = 1f;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            advance();
            if (!mLive && mPosition >= mDuration) {
                mPosition = mDuration;
                mPlaying = false;
                mCompleted = true;
                for (PlayerListener l : mListeners) l.onComplete();
                return;
            }
            // In this stub the buffered argument is always the full length, and it is zero for a
            // live stream, whereas a real player reports how much it has actually buffered.
            for (PlayerListener l : mListeners) l.onPositionChanged((int) mPosition, (int) mDuration, (int) mDuration);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    protected VideoPlayer(Context context) {
    }

    public void setReport(PlayerReport report) {
        mReport = report;
    }

    public void setConfig(PlayerConfig config) {
        mReport = config;
    }

    public void setErrorReportConfig(ErrorReportConfig config) {
        mReport = config;
    }

    /**
     * In this stub the surface is only stored and nothing is ever drawn on it, unlike a real video
     * player, which renders frames to it.
     */
    public void setDisplay(SurfaceView surfaceView) {
        mDisplay = surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mDisplay = surfaceView;
    }

    /**
     * In this stub the flag is only stored, since no audio is ever produced.
     */
    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    /** Replaces the listeners with this one. */
    public void setEventListener(PlayerListener listener) {
        mListeners.clear();
        addListener(listener);
    }

    public void setListener(PlayerListener listener) {
        setEventListener(listener);
    }

    public void addListener(PlayerListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void load(PlaybackRequest request) {
        open(request);
    }

    public void setMediaSource(MediaSource source) {
        open(source);
    }

    public void setDataSource(MediaSource source) {
        open(source);
    }

    public void setSource(PlaybackSource source) {
        open(source);
    }

    public void setVideoSource(VideoSource source) {
        open(source);
    }

    /** Opens the source and starts playing it from its position once its length is known. */
    private void open(final MediaSource source) {
        halt();
        mPrepared = false;
        mCompleted = false;
        mSource = source;
        mSpeed = source.speed > 0 ? source.speed : 1f;
        final int generation = ++mGeneration;
        for (PlayerListener l : mListeners) l.onBuffering();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] info = new long[3];
                PlayerException error = null;
                try {
                    readInfo(source.uri, info);
                } catch (PlayerException e) {
                    error = e;
                }
                final PlayerException failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mGeneration) {
                            onOpened(source, info, failure);
                        }
                    }
                });
            }
        }, "player-probe").start();
    }

    private static boolean isNetworkUri(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://") || isLiveUri(uri);
    }

    private static boolean isLiveUri(String uri) {
        return uri.startsWith("rtmp://");
    }

    /** Fills info with the duration (ms), width and height, or throws when the source can't be read. */
    private static void readInfo(String uri, long[] info) throws PlayerException {
        boolean network = uri != null && isNetworkUri(uri);
        int type = network ? PlayerException.TYPE_NETWORK_SOURCE : PlayerException.TYPE_LOCAL_SOURCE;
        if (uri == null || uri.isEmpty() || (!network && !new File(uri).isFile())) {
            throw new PlayerException(type, "source not found: " + uri, null);
        }
        if (isLiveUri(uri)) {
            // A live stream has no length to read: -1 marks it live.
            info[0] = -1;
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (network) {
                // The query (a CDN's ?key=…&expires=… signature) only authorises the fetch: the rest names the media.
                int query = uri.indexOf('?');
                // In this stub a network source is probed without its query string, and no headers
                // are sent with the request.
                retriever.setDataSource(query < 0 ? uri : uri.substring(0, query), new HashMap<String, String>());
            } else {
                retriever.setDataSource(uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                throw new PlayerException(type, "no duration in " + uri, null);
            }
            info[0] = Long.parseLong(duration.trim());
            info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            throw new PlayerException(type, "cannot open " + uri, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onOpened(MediaSource source, long[] info, PlayerException error) {
        if (error != null) {
            if (mReport != null && mReport.errorListener != null) {
                mReport.errorListener.report(source.uri, error);
            }
            for (PlayerListener l : mListeners) l.onError(error);
            return;
        }
        mPrepared = true;
        mLive = info[0] < 0;
        mDuration = Math.max(0, info[0]);
        mPosition = Math.max(0, Math.min(source.position, mDuration));
        if (info[1] > 0 && info[2] > 0) {
            for (PlayerListener l : mListeners) l.onVideoSize((int) info[1], (int) info[2]);
        }
        for (PlayerListener l : mListeners) l.onReady((int) mPosition, (int) mDuration);
        play();
    }

    public void play() {
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mCompleted) {
            mCompleted = false;
            mPosition = 0;
        }
        mPlaying = true;
        mLastTick = SystemClock.uptimeMillis();
        for (PlayerListener l : mListeners) l.onPlay();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void start() {
        play();
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        halt();
        for (PlayerListener l : mListeners) l.onPause();
    }

    /** Stops playing and unloads the source; a new load is needed to play again. */
    public void stop() {
        halt();
        mPrepared = false;
        mGeneration++;
    }

    public void reset() {
        stop();
        mSource = null;
        mPosition = 0;
        mDuration = 0;
        mCompleted = false;
    }

    public void release() {
        reset();
        mListeners.clear();
        mReport = null;
        mDisplay = null;
    }

    public void destroy() {
        release();
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        mPosition += (long) ((now - mLastTick) * mSpeed);
        mLastTick = now;
    }

    private void halt() {
        if (mPlaying) {
            advance();
            mPlaying = false;
        }
        mHandler.removeCallbacks(mTick);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getPosition() {
        if (mPlaying) {
            advance();
        }
        return mLive ? mPosition : Math.min(mPosition, mDuration);
    }

    public long getCurrentPosition() {
        return getPosition();
    }

    public void seekTo(long position) {
        if (!mPrepared) {
            return;
        }
        if (mPlaying) {
            advance();
        }
        mPosition = Math.max(0, Math.min(position, mDuration));
        mCompleted = false;
        for (PlayerListener l : mListeners) l.onPositionChanged((int) mPosition, (int) mDuration, (int) mDuration);
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (mPlaying) {
            advance();
        }
        mSpeed = speed;
    }
}
