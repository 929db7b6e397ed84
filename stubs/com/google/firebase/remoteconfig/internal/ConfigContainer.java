package com.google.firebase.remoteconfig.internal;

/** Stand-in for Firebase Remote Config internals (not served by any registry): only the members this app's code calls. */
public class ConfigContainer {
}
