package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer internals (the served library keeps these lambdas private): only the members this app's code calls. */
public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
