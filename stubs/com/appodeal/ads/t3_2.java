package com.appodeal.ads;

import android.graphics.Rect;
import android.view.View;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. */
public final class t3_2 {
    private t3_2() {
    }

    /** Visible rectangle of [view]. */
    public static Rect a(View view) {
        return new Rect();
    }
}
