package com.google.firebase.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase components (not served by any registry): only the members this app's code calls. Builds nothing. */
public class ComponentMonitor {
    public static Object a(String name, Component component, ComponentContainer container) { return null; }
}
