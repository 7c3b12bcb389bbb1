/*
 * Shows audio playback controls above the lock screen for the track held by the bound player
 * service. onCreate binds to the service, registers a Wi-Fi observer and a volume broadcast
 * receiver, and wires the seek bar as a music-volume control; onDestroy releases each of these.
 * Once the service connects, its player callbacks drive the time labels, progress bar and play
 * icon. The buttons either seek the service directly or send play/pause broadcasts.
 * mNoVolumCallback keeps code-driven seek bar updates from being written back as volume, and
 * mIsDrag pauses progress updates while the swipe layout is dragged.
 */
package com.draremex.academy.vod;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.event.AudioForwardEvent;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.SwipeBackLayout;
import com.draremex.academy.view.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import vodplayer.PlayerCallbacks;
import com.draremex.academy.R;

public class LockScreenActivity extends BaseAppActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_last)
    ImageView iv_last;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.sk)
    SeekBar sk;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    @BindView(R.id.swipe_back)
    SwipeBackLayout swipe_back;


    private AudioPlayerService mAudioService;

    private VolumeChangeReceiver mVolumeChangeReceiver;
    private IntentFilter mIntentFilter;

    private boolean mNoVolumCallback; //代码设置进度时不回调音量
    /**
     * True while the swipe-back layout reports it is not open; onPositionChanged skips its updates
     * while this is set.
     */
    private boolean mIsDrag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the activity appear above the keyguard and ask the system to
        // dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_video_lock_screen);
        ButterKnife.bind(this);
        swipe_back.setSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onFinish() {
                finish();
                // overridePendingTransition(0, 0) removes the exit animation after the swipe has
                // already moved the content away.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onPositionChange(boolean isOpen) {
                mIsDrag = !isOpen;
            }
        });
        // BIND_AUTO_CREATE starts the service if needed; the title and play icon are filled only
        // once onServiceConnected calls render.
        bindService(new Intent(this, AudioPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
        WifiObservable.getInstance().register(mObserver);
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Without this return, syncing the bar to a hardware volume change would call
                // setStreamVolume again and pop the volume UI on every sync.
                if (mNoVolumCallback)
                    return;
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The bar is read as a 0–100 percentage of the music stream maximum: with max 15
                // and progress 40 this sets 15 × 0.4 = 6, and the cast truncates, so 50 gives 7.
                setVolume((int) (max * (i / 100f)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIntentFilter = new IntentFilter();
        // Listens for the system volume-change broadcast so the bar follows hardware keys and
        // other volume changes.
        mIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mVolumeChangeReceiver = new VolumeChangeReceiver();
        registerReceiver(mVolumeChangeReceiver, mIntentFilter);

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }


    /**
     * Only an AudioBinder is accepted; any other binder leaves mAudioService null, so the play and
     * seek handlers do nothing.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof AudioPlayerService.AudioBinder) {
                AudioPlayerService.AudioBinder audioBinder = (AudioPlayerService.AudioBinder) service;
                mAudioService = audioBinder.getService();
                mAudioService.addListener(mListener);
                render();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mAudioService != null) {
                mAudioService.removeListener(mListener);
                mAudioService = null;
            }

        }
    };

    private PlayerCallbacks.Listener mListener = new PlayerCallbacks.Listener() {
        @Override
        public void onReady(int position, int duration) {
            // Positions arrive in milliseconds: the labels get position / 1000 as whole seconds
            // (125400 ms becomes 125), while the progress bar keeps milliseconds for both progress
            // and max.
            tv_current_time.setText(TimeUtils.getTime(position / 1000));
            pb.setProgress(position);
            tv_total_time.setText(TimeUtils.getTime(duration / 1000));
            pb.setMax(duration);
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlay() {
            // lock_play is shown while playing and lock_pause otherwise, the same mapping render
            // uses.
            iv_start.setImageResource(R.drawable.lock_play);
        }

        @Override
        public void onPause() {
            iv_start.setImageResource(R.drawable.lock_pause);
        }

        @Override
        public void onPositionChanged(int position, int bufferPosition, int duration) {//当前视频时间
            // Updates are dropped while the swipe layout is being dragged; the next callback after
            // it reopens repaints the full state.
            if (mIsDrag) return;
            tv_current_time.setText(TimeUtils.getTime(position / 1000));
            pb.setProgress(position);
            tv_total_time.setText(TimeUtils.getTime(duration / 1000));
            pb.setMax(duration);



        }

        @Override
        public void onError(Exception e) {
            iv_start.setImageResource(R.drawable.lock_pause);
            // A playback error closes the lock screen; onDestroy then releases the listener,
            // binding, observer and receiver.
            finish();
        }

        @Override
        public void onComplete() {
            iv_start.setImageResource(R.drawable.lock_pause);
        }

        @Override
        public void onVideoSize(int videoWidth, int videoHeight) {

        }

        @Override
        public void onNetWorse() {

        }
    };


    /**
     * Called from onServiceConnected; it always syncs the volume bar, but sets the title and play
     * icon only when a service is bound.
     */
    private void render() {
        initVolumSeekBar();
        if (mAudioService != null) {
            tv_title.setText(mAudioService.getTitle());
            iv_start.setImageResource(mAudioService.isPlaying() ? R.drawable.lock_play : R.drawable.lock_pause);
        }

    }

    private void initVolumSeekBar() {
        mNoVolumCallback = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Float division keeps the fraction: volume 6 of max 15 gives 0.4 × 100 = 40.
        sk.setProgress((int) (current / max * 100));
        mNoVolumCallback = false;
    }


    @OnClick(R.id.iv_start)
    void onStartClick(View view) {
        if (mAudioService != null) {
            Intent intent = new Intent();
            // The action is chosen from the current playing state and sent as a plain broadcast;
            // this handler does not touch the icon itself.
            if (mAudioService.isPlaying()) {
                intent.setAction("pause");
            } else {
                intent.setAction("play_pause");
            }
            sendBroadcast(intent);
        }
    }

    @OnClick(R.id.iv_last)
    void onLastClick(View view) {
        if (mAudioService == null) {
            return;
        }
        // Seeks 15 s back with no lower clamp, so at 10 s the target is -5000 ms as passed to
        // seekTo. An AudioForwardEvent with the same target is then posted for other subscribers.
        long seekTime = mAudioService.getCurrentPosition() - 15000;
        mAudioService.seekTo(seekTime);
        AudioForwardEvent event = new AudioForwardEvent();
        event.isForward = false;
        event.position = seekTime;
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.iv_next)
    void onNextClick(View view) {
        if (mAudioService == null) {
            return;
        }
        // Mirrors onLastClick 15 s forward; the target is not clamped against the duration here.
        long seekTime = mAudioService.getCurrentPosition() + 15000;
        mAudioService.seekTo(seekTime);
        AudioForwardEvent event = new AudioForwardEvent();
        event.isForward = true;
        event.position = seekTime;
        EventBus.getDefault().post(event);
    }

    /**
     * 设置音量
     * @param volum
     */
    private void setVolume(int volum) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI makes the system volume panel appear on each change made from the bar.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volum, AudioManager.FLAG_SHOW_UI);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the activity and consumes the key; every other key goes to the
                // default handling.
                finish();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call undoes one registration: player listener, service binding, wifi observer,
        // volume receiver.
        if (mAudioService != null) {
            mAudioService.removeListener(mListener);
        }
        unbindService(serviceConnection);
        WifiObservable.getInstance().unregister(mObserver);
        unregisterReceiver(mVolumeChangeReceiver);
    }

    /**
     * Inner class so it can reach sk and mNoVolumCallback; it recomputes the percentage the same
     * way as initVolumSeekBar.
     */
    class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if(intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")){
                // Raised around setProgress so onProgressChanged returns early instead of setting
                // the same volume again.
                mNoVolumCallback = true;
                float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                sk.setProgress((int) (current / max * 100));
                mNoVolumCallback = false;
            }
        }
    }
    /**
     * Reacts only to a switch to mobile data. It stops playback first, then asks whether to
     * continue; confirming calls setMediaSource on the service.
     */
    private WifiObservable.WifiObserver mObserver = new WifiObservable.DefaultWifiObserver() {
        @Override
        public void on4gConnected() {
            if (mAudioService != null) {
                mAudioService.stop();
            }
            // The dialog is shown only while isFinish() returns false.
            if (!isFinish()) {
                CommonDialog
                        .create().setMessage(getResources().getString(R.string.un_wifi_play))
                        .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                if (mAudioService != null) {
                                    mAudioService.setMediaSource();
                                }
                            }
                        }).show(getSupportFragmentManager());
            }
        }

    };
}
