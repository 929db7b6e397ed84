package org.zaldetra.sdk;

import android.content.Context;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Never initialises, loads nothing. */
public final class BidonSdk {
    public interface InitializationCallback {
        void onFinished();
    }

    public static void addExtra(String key, Object value) {}
    public static boolean isInitialized() { return false; }
    public static void setFramework(String framework) {}
    public static void setFrameworkVersion(String version) {}
    public static void setBaseUrl(String url) {}
    public static void registerAdapter(String className) {}
    public static void registerDefaultAdapters() {}
    public static void setInitializationCallback(InitializationCallback callback) {}
    /**
     * Does nothing here: the set callback never runs and isInitialized stays false, unlike the
     * real SDK.
     */
    public static void initialize(Context context, String appKey) {}
}
