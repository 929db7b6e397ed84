package com.google.android.exoplayer2.ui;

import android.content.DialogInterface;

/** Stand-in for the media player's track dialog builder (renamed build, not on the class path): only the members this app's code calls. Applies nothing. */
public class TrackSelectionDialogBuilder {
    public static void b(TrackSelectionDialogBuilder builder, TrackSelectionView view, DialogInterface dialog, int which) {
    }
}
