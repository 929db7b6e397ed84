package com.google.firebase.inappmessaging.internal;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class DisplayCallbacksImpl {
    public static void g(DisplayCallbacksImpl owner) {}

    public static Object h(com.google.android.gms.tasks.TaskCompletionSource<?> source, Throwable error) {
        return null;
    }

    public static void i(DisplayCallbacksImpl owner) {}
}
