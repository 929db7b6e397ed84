package com.google.android.exoplayer2.upstream;

import java.util.Map;

/** Stand-in for ExoPlayer 2 internals (renamed lambdas; the served exoplayer-core has them under other names): only the members this app's code calls. */
public class DefaultHttpDataSource {
    public static final class NullFilteringHeadersMap {
        public static boolean b(String key) { return false; }
        public static boolean c(Map.Entry entry) { return false; }
    }
}
