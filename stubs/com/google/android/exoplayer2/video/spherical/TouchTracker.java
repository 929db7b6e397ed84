package com.google.android.exoplayer2.video.spherical;

/** Stand-in for ExoPlayer 2 internals (renamed lambdas; the served exoplayer-core has them under other names): only the members this app's code calls. */
public final class TouchTracker {
    public interface Listener {}
}
