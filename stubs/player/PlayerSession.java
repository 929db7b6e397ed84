package player;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. */
public class PlayerSession {
    public void start() {}

    public void stop() {}
}
