package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 internals (renamed lambdas; the served exoplayer-core has them under other names): only the members this app's code calls. */
public final class g {
    public static boolean a(String s) { return false; }
}
