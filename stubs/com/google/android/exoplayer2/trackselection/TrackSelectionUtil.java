package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer internals (the served library keeps these lambdas private): only the members this app's code calls. */
public class TrackSelectionUtil {
    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }
}
