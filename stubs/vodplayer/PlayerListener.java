// Stand-in for the player SDK's event listener. Positions and durations are in milliseconds.
package vodplayer;

public interface PlayerListener {
    void onReady(int position, int duration);

    void onBuffering();

    void onPlay();

    void onPause();

    void onError(Exception e);

    void onComplete();

    void onPositionChanged(int position, int buffered, int duration);

    void onVideoSize(int width, int height);

    void onNetWorse();
}
