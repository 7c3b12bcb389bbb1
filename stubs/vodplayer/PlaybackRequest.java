// Stand-in for the player SDK's media source under the name the course video player uses.
package vodplayer;

public class PlaybackRequest extends MediaSource {
    public PlaybackRequest(String uri, long position, float speed) {
        super(uri, position, speed);
    }
}
