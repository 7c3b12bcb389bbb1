// Stand-in for the player SDK's report settings under the name the local-file player uses.
package vodplayer;

public class PlayerConfig extends PlayerReport {
    public PlayerConfig(String appId, PlayerErrorListener errorListener) {
        super(appId, errorListener);
    }
}
