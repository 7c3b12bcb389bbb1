// Stand-in for the player SDK's playback exception (the SDK cannot be had). errorType 0: a network
// source could not be opened; 1: a local file could not be opened.
package vodplayer;

public class PlayerException extends Exception {

    public static final int TYPE_NETWORK_SOURCE = 0;
    public static final int TYPE_LOCAL_SOURCE = 1;

    public final int errorType;

    public PlayerException(int errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }
}
