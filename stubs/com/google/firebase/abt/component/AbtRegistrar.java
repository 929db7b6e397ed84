package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase components (not served by any registry): only the members this app's code calls. Builds nothing. */
public class AbtRegistrar {
    public static Object a(ComponentContainer container) { return null; }
}
