package com.google.android.exoplayer2.mediacodec;

/** Stand-in for a renamed internal helper of the media player library (not on the class path): only the members this app's code calls. Does nothing. */
public final class a_2 {
    private a_2() {}

    public static void s() {}
}
