package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer internals (the served library keeps these lambdas private): only the members this app's code calls. */
public interface MediaSourceEventListener {
    class EventDispatcher {
        public static void d(EventDispatcher dispatcher, MediaSourceEventListener listener, MediaSource.MediaPeriodId id, MediaLoadData data) {}
    }
}
