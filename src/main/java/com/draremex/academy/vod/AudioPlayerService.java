/*
 * Bound service that owns one PlayerEngine for audio playback and keeps a notification with a
 * play/pause button. Clients bind, get the service through AudioBinder, register listeners, store
 * a PlaybackInfo and then call setMediaSource. The engine reports to the single mListener, which
 * passes each event on to every registered listener. Play and pause events also rebuild the
 * notification, whose button sends a broadcast back to mControlReceiver, which drives the engine.
 * Position updates are written into the shared PlaybackInfo, so a later setMediaSource() resumes
 * from the last reported position.
 */
package com.draremex.academy.vod;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import vodplayer.ErrorReportConfig;
import vodplayer.PlaybackSource;
import vodplayer.PlayerEngine;
import com.draremex.academy.R;

public class AudioPlayerService extends Service {

    /**
     * Broadcast actions handled by mControlReceiver; the notification button sends
     * MEDIA_BUTTON_PLAY_PAUSE, and the others are acted on whenever a broadcast carries those
     * action strings.
     */
    public static final String MEDIA_BUTTON_PLAY_PAUSE = "play_pause";
    public static final String MEDIA_BUTTON_PLAY = "play";
    public static final String MEDIA_BUTTON_PAUSE = "pause";
    public static final String MEDIA_BUTTON_STOP = "stop";

    /**
     * Client listeners; addListener keeps out null and duplicate entries, and each engine event
     * reaches them in registration order.
     */
    private final ArrayList<PlayerEngine.Listener> mListeners = new ArrayList<>();
    private PlayerEngine mMediaPlayer;
    /**
     * Set by clients and may be null, in which case the title is null and setMediaSource() does
     * nothing; its position field is overwritten on every position update.
     */
    private PlaybackInfo mPlaybackInfo;

    private BroadcastReceiver mControlReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Intents without an action are ignored, and unknown actions fall through the switch
            // with no effect.
            if (action == null) return;
            switch (action) {
                case MEDIA_BUTTON_PLAY_PAUSE:
                    // Toggles on the engine's current state, so the same notification button both
                    // starts and pauses.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    } else {
                        mMediaPlayer.play();
                    }
                    break;
                case MEDIA_BUTTON_PLAY:
                    mMediaPlayer.play();
                    break;
                case MEDIA_BUTTON_PAUSE:
                    mMediaPlayer.pause();
                    break;
                case MEDIA_BUTTON_STOP:
                    stop();
                    break;
            }
        }
    };

    /**
     * The only listener given to the engine; it relays events to mListeners, and the video size
     * and network callbacks are dropped.
     */
    private PlayerEngine.Listener mListener = new PlayerEngine.Listener() {

        @Override
        public void onReady(int videoWidth, int videoHeight) {
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onReady(videoWidth, videoHeight);
            }
        }

        @Override
        public void onBuffering() {
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onBuffering();
            }
        }

        @Override
        public void onPlay() {
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onPlay();
            }
            // Rebuilt after the listeners run so the notification icon and foreground state match
            // the new playing state.
            showAudioNotification();
        }

        @Override
        public void onPause() {
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onPause();
            }
            showAudioNotification();
        }

        @Override
        public void onError(Exception e) {
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onError(e);
            }
        }

        @Override
        public void onComplete() {
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onComplete();
            }
        }

        @Override
        public void onPositionChanged(int newPosition, int duration, int percent) {
            // Stored before notifying, so listeners that read the playback info see the new
            // position.
            if (mPlaybackInfo != null) {
                mPlaybackInfo.position = newPosition;
            }
            for (PlayerEngine.Listener listener : mListeners) {
                listener.onPositionChanged(newPosition, duration, percent);
            }
        }

        @Override
        public void onVideoSize(int videoWidth, int videoHeight) {

        }

        @Override
        public void onNetWorse() {

        }
    };

    @Override
    public boolean onUnbind(Intent intent) {
        // The default returns false, so onRebind is not called for later binds.
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter =  new IntentFilter();
        // Priority only affects ordered broadcasts; the receiver stays registered from here until
        // onDestroy.
        filter.setPriority(1000);
        filter.addAction(MEDIA_BUTTON_PLAY_PAUSE);
        filter.addAction(MEDIA_BUTTON_PLAY);
        filter.addAction(MEDIA_BUTTON_PAUSE);
        filter.addAction(MEDIA_BUTTON_STOP);
        registerReceiver(mControlReceiver, filter);

        mMediaPlayer = PlayerEngine.Factory.create(getApplicationContext());
        mMediaPlayer.setErrorReportConfig(new ErrorReportConfig("com.draremex.app.android.DraremexAcademy.h4", new DefaultErrorReporter()));
        mMediaPlayer.setListener(mListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AudioBinder();
    }

    public void setPlaybackInfo(PlaybackInfo playbackInfo) {
        mPlaybackInfo = playbackInfo;
    }

    public void setMediaSource() {
        if (mPlaybackInfo != null) {
            // Restarts the stored source at its last recorded position and speed.
            setMediaSource(mPlaybackInfo.audioUri, mPlaybackInfo.position, mPlaybackInfo.speed);
        }
    }

    public void setMediaSource(String soundUri, long position, float speed) {
        // Listeners are told about buffering before the engine starts loading, so the UI can show
        // it before the engine reports anything.
        for (PlayerEngine.Listener listener : mListeners) {
            listener.onBuffering();
        }
        mMediaPlayer.setSource(new PlaybackSource(soundUri, position, speed));
    }

    public void resume() {
        mMediaPlayer.play();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public void setSpeed(float speed) {
        mMediaPlayer.setSpeed(speed);
    }

    public void seekTo(long position) {
        mMediaPlayer.seekTo(position);
    }

    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    public String getTitle() {
        return mPlaybackInfo == null ? null : mPlaybackInfo.title;
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void addListener(PlayerEngine.Listener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PlayerEngine.Listener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and the receiver unregistered before stopping, so callbacks raised
        // during stop reach no client and no button broadcast reaches the engine once it is
        // released.
        mListeners.clear();
        unregisterReceiver(mControlReceiver);
        stop();
        mMediaPlayer.release();
    }

    /**
     * Builds the notification from the title and the engine's current state; any exception while
     * building or posting it is swallowed, so the player callbacks that call this carry on.
     */
    private void showAudioNotification() {
        try {
            String songName = mPlaybackInfo == null ? null : mPlaybackInfo.title;

            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(AudioPlayerService.this, createNotificationChannel());
            } else {
                builder = new Notification.Builder(AudioPlayerService.this);
            }
            builder.setSmallIcon(R.drawable.logo)
                    .setContentTitle(songName)
                    .setAutoCancel(!mMediaPlayer.isPlaying())
                    .setOngoing(mMediaPlayer.isPlaying());

            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent playPauseIntent = new Intent(MEDIA_BUTTON_PLAY_PAUSE);
                VdsAgent.onPendingIntentGetBroadcastBefore(this, 0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent playPauseAction = PendingIntent.getBroadcast(this, 0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                VdsAgent.onPendingIntentGetBroadcastAfter(this, 0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT, playPauseAction);

                // From Jelly Bean on, a custom layout with cover, title and a play/pause button
                // replaces the default content view.
                RemoteViews remoteViews = new RemoteViews("com.draremex.app.android.DraremexAcademy.h4", R.layout.layout_audio_notification);
                remoteViews.setImageViewBitmap(R.id.cover, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                remoteViews.setTextViewText(R.id.songName, songName);
                // The button image follows isPlaying at build time, which is why onPlay and
                // onPause rebuild the whole notification.
                remoteViews.setImageViewResource(R.id.play_pause, mMediaPlayer.isPlaying() ? R.drawable.live_play_resume : R.drawable.live_play_pause);
                remoteViews.setOnClickPendingIntent(R.id.play_pause, playPauseAction);

                notification = builder.build();
                notification.contentView = remoteViews;
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                        .setContentTitle(songName);
                notification = builder.build();
            }

            // Paused on Lollipop or later: the service leaves the foreground but keeps
            // notification id 3, re-posted as an ordinary notification. In every other case,
            // including pausing on older versions, startForeground keeps the service in the
            // foreground under the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mMediaPlayer.isPlaying()) {
                // Demote from foreground.
                stopForeground(false);
                // Update the notification so that the user can remove it.
                NotificationManagerCompat.from(AudioPlayerService.this).notify(
                        3, notification);
            } else {
                startForeground(3, notification);
            }
        } catch (Exception e) {
            // nothing to do
        }
    }

    /**
     * Returns the channel id for the Android O builder; creating a channel whose id already exists
     * adds no second channel, so calling this for every notification does not pile up channels.
     */
    @RequiresApi(26)
    private String createNotificationChannel() {
        String channelId = "AUDIO_SERVICE";
        String channelName = "AUDIO SERVICE";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }

    public class AudioBinder extends Binder {

        /**
         * Lets bound clients in the same process call the service's public methods directly.
         */
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }
}
