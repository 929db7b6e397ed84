package com.google.firebase.concurrent;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase components (not served by any registry): only the members this app's code calls. Builds nothing. */
public class ExecutorsRegistrar {
    public static Object a(ComponentContainer container) { return null; }
    public static Object d(ComponentContainer container) { return null; }
    public static Object e(ComponentContainer container) { return null; }
    public static Object g(ComponentContainer container) { return null; }
}
