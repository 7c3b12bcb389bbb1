// Stand-in for the player SDK's media source for a URL played from the start.
package vodplayer;

public class UrlMediaSource extends MediaSource {
    public UrlMediaSource(String uri) {
        super(uri);
    }
}
