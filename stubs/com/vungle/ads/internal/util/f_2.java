package com.vungle.ads.internal.util;

import java.io.InputStream;
import java.io.ObjectInputStream;

/** Stand-in for the video-ad SDK's utilities (renamed, not served): only the members this app's code calls. */
public interface f_2 {
    ObjectInputStream provideObjectInputStream(InputStream inputStream);
}
