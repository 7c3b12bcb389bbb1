// Stand-in for the player SDK's media source for a URL played from the start.
package vodplayer;

public class VideoSource extends MediaSource {
    public VideoSource(String uri) {
        super(uri);
    }
}
