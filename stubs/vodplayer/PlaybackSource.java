// Stand-in for the player SDK's media source under the name the audio engine uses.
package vodplayer;

public class PlaybackSource extends MediaSource {
    public PlaybackSource(String uri, long position, float speed) {
        super(uri, position, speed);
    }
}
