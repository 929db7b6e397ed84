package com.google.firebase.inappmessaging.internal;

/** Stand-in for the in-app messaging SDK's stream manager: only the members this app's code calls; does nothing. */
public final class InAppMessageStreamManager {
    public static void t(Throwable throwable) {}
}
