package app.gravity;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public final class GravityUtils {
    public static int toGravity(int closePosition) { return 0; }
}
