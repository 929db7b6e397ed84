package com.google.android.datatransport;

/** Stand-in for Google Data Transport (not served by any registry): only the members this app's code calls. */
public interface Transformer {
    Object apply(Object value);
}
