// Stand-in for the player SDK's error reporter hook: told of every source that fails to play.
package vodplayer;

public interface PlayerErrorListener {
    void report(String uri, PlayerException playerException);
}
