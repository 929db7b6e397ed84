package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer internals (the served library keeps these lambdas private): only the members this app's code calls. */
public class RandomTrackSelection {
    public static class Factory {
        public static ExoTrackSelection a(Factory factory, ExoTrackSelection.Definition definition) {
            return null;
        }
    }
}
