// Stand-in for the player SDK's report settings: the app id and the listener told of play errors.
package vodplayer;

public class PlayerReport {

    public final String appId;
    public final PlayerErrorListener errorListener;

    public PlayerReport(String appId, PlayerErrorListener errorListener) {
        this.appId = appId;
        this.errorListener = errorListener;
    }
}
