package app.omview2;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. */
public final class AdOutputModeMap {
    public static final int[] values = new int[4];
}
