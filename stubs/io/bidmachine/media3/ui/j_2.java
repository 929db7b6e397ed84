package io.bidmachine.media3.ui;

import android.view.View;

/** Stand-in for the bidding SDK (renamed class, not served): only the members this app's code calls. A click does nothing. */
public class j_2 {
    public static void c(j_2 owner, View clicked) {
    }
}
