// Stand-in for the player SDK's listener under the name the audio fragment uses; the audio service
// takes it as a PlayerEngine.Listener.
package vodplayer;

public final class PlayerEvents {

    public interface Listener extends PlayerEngine.Listener {
    }

    private PlayerEvents() {
    }
}
