// Stand-in for the player SDK's player under the name the local-file screens use (see VideoPlayer).
package vodplayer;

import android.content.Context;

public class MediaPlayer extends VideoPlayer {

    public interface Listener extends PlayerListener {
    }

    public interface EventListener extends PlayerListener {
    }

    public static class Factory {
        public static MediaPlayer create(Context context) {
            return new MediaPlayer(context);
        }
    }

    public static class Builder {
        public static MediaPlayer create(Context context) {
            return new MediaPlayer(context);
        }
    }

    protected MediaPlayer(Context context) {
        super(context);
    }
}
