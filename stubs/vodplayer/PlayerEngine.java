// Stand-in for the player SDK's player under the name the audio service uses (see VideoPlayer).
package vodplayer;

import android.content.Context;

public class PlayerEngine extends VideoPlayer {

    public interface Listener extends PlayerListener {
    }

    public static class Factory {
        public static PlayerEngine create(Context context) {
            return new PlayerEngine(context);
        }
    }

    protected PlayerEngine(Context context) {
        super(context);
    }
}
