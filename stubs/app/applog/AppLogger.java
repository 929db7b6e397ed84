package app.applog;

import android.app.UiModeManager;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. */
public final class AppLogger {
    public static UiModeManager uiModeManager;
    public static int deviceLevel = 2;
}
