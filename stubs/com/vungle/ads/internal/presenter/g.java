package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

/** Stand-in for the video-ad SDK's presenter (renamed, not served): only the members this app's code calls. A dismissal does nothing. */
public class g {
    public static void b(g presenter, DialogInterface dialog) {
    }
}
