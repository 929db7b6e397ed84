package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the media player's track list view (renamed build, not on the class path): only the members this app's code calls. */
public class TrackSelectionView extends LinearLayout {
    public TrackSelectionView(Context context) {
        super(context);
    }
}
