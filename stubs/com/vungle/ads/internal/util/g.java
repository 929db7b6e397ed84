package com.vungle.ads.internal.util;

import java.io.InputStream;
import java.io.ObjectInputStream;

/** Stand-in for the video-ad SDK's utilities (renamed, not served): only the members this app's code calls. Provides no stream. */
public class g {
    public static ObjectInputStream a(InputStream inputStream) {
        return null;
    }
}
