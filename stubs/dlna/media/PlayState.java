// Stand-in for the DLNA helper library's transport states (the library is unknown), as the UPnP
// AVTransport TransportState strings.
package dlna.media;

public final class PlayState {

    public static final String PLAYING = "PLAYING";

    private PlayState() {
    }
}
