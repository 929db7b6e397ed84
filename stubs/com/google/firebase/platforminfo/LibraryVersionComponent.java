package com.google.firebase.platforminfo;

/** Stand-in for Firebase platform-info internals (not served by any registry): only the members this app's code calls. */
public class LibraryVersionComponent {
    public static Object a(String name, VersionExtractor extractor, com.google.firebase.components.ComponentContainer container) { return null; }

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
