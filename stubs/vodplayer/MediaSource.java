// Stand-in for the player SDK's media source: a URL or file path, the start position (ms) and the
// speed.
package vodplayer;

public class MediaSource {

    public final String uri;
    public final long position;
    public final float speed;

    public MediaSource(String uri) {
        this(uri, 0L, 1f);
    }

    public MediaSource(String uri, long position, float speed) {
        this.uri = uri;
        this.position = position;
        this.speed = speed;
    }
}
