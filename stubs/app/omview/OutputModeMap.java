package app.omview;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. */
public final class OutputModeMap {
    public static final int[] values = new int[4];
}
