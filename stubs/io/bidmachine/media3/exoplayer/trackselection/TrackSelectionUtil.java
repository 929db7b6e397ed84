package io.bidmachine.media3.exoplayer.trackselection;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public final class TrackSelectionUtil {
    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }
}
