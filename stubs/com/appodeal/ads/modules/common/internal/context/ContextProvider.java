package com.appodeal.ads.modules.common.internal.context;

import android.content.Context;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. */
public interface ContextProvider {
    Context getApplicationContext();

    interface Synchronizer {
        void setApplicationContext(Context applicationContext);
    }
}
