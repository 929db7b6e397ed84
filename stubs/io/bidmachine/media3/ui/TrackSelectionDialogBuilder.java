package io.bidmachine.media3.ui;

import android.content.DialogInterface;

/** Stand-in for the bidding SDK's track dialog builder (not served): only the members this app's code calls. Applies nothing. */
public class TrackSelectionDialogBuilder {
    public static void b(TrackSelectionDialogBuilder builder, TrackSelectionView view, DialogInterface dialog, int which) {
    }
}
