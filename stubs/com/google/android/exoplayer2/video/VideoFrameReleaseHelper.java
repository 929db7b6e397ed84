package com.google.android.exoplayer2.video;

/** Stand-in for ExoPlayer internals (the served library keeps these lambdas private): only the members this app's code calls. */
public class VideoFrameReleaseHelper {
    public static void a(VideoFrameReleaseHelper helper, android.view.Display display) {}

    public interface DisplayHelper {
        interface Listener {
            void onDefaultDisplayChanged(android.view.Display display);
        }
    }
}
