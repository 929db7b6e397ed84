package com.google.firebase.platforminfo;

/** Stand-in for Firebase platform-info internals (not served by any registry): only the members this app's code calls. */
public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
