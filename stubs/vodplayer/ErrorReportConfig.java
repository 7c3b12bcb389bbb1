// Stand-in for the player SDK's report settings under the name the audio engine uses.
package vodplayer;

public class ErrorReportConfig extends PlayerReport {
    public ErrorReportConfig(String appId, PlayerErrorListener errorListener) {
        super(appId, errorListener);
    }
}
