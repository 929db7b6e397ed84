package com.appodeal.ads.adapters.iab.unified;

import android.app.Activity;
import android.widget.VideoView;

/** Stand-in for the ad-mediation SDK's video player screen (not served): only the members this app's code calls. Plays nothing. */
public class VideoPlayerActivity extends Activity {
    public VideoView c;
    public Player d;

    /** Receives the playback position. */
    public interface Player {
        void c(int position, boolean completed);
    }
}
