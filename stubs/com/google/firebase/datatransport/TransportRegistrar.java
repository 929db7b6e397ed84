package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase components (not served by any registry): only the members this app's code calls. Builds nothing. */
public class TransportRegistrar {
    public static Object a(ComponentContainer container) { return null; }
    public static Object b(ComponentContainer container) { return null; }
    public static Object c(ComponentContainer container) { return null; }
}
