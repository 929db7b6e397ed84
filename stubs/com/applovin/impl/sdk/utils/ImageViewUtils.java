package com.applovin.impl.sdk.utils;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class ImageViewUtils {
    public static void d(com.applovin.impl.sdk.j_2 sdk, String url, android.widget.ImageView view, android.net.Uri uri) {}
}
