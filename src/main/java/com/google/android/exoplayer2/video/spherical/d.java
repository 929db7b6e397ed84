/*
 * Static touch hook that ignores both arguments and always returns false.
 */
package com.google.android.exoplayer2.video.spherical;

import android.view.MotionEvent;

public abstract class d {
    public static boolean a(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
