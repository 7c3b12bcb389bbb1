// Stand-in for the player SDK's listener under the name the lock screen uses; the audio service
// takes it as a PlayerEngine.Listener.
package vodplayer;

public final class PlayerCallbacks {

    public interface Listener extends PlayerEngine.Listener {
    }

    private PlayerCallbacks() {
    }
}
