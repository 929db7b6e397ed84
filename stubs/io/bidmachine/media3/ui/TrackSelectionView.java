package io.bidmachine.media3.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the bidding SDK's track list view (not served): only the members this app's code calls. */
public class TrackSelectionView extends LinearLayout {
    public TrackSelectionView(Context context) {
        super(context);
    }
}
