package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer internals (the served library keeps these lambdas private): only the members this app's code calls. */
public class FlacStreamMetadata {
    /**
     * Always 0 here; ExoPlayer derives it from timeUs and the sample rate.
     */
    public long getSampleNumber(long timeUs) {
        return 0L;
    }
}
