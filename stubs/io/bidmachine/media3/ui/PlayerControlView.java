package io.bidmachine.media3.ui;

import android.view.View;

/** Stand-in for the bidding SDK's player controls (renamed, not served): only the members this app's code calls. Clicks do nothing. */
public class PlayerControlView {
    public static void b(PlayerControlView view, View clicked) {
    }

    public static class a_2 {
        public static void b(a_2 owner, View clicked) {
        }
    }

    public static class d {
        public static void a(d owner, View clicked) {
        }
    }

    public static class g {
        public static void b(g owner, View clicked) {
        }
    }
}
