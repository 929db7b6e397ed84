package com.google.firebase.components;

/** Stand-in for Firebase components (not served by any registry): only the members this app's code calls. */
public interface ComponentContainer {
}
