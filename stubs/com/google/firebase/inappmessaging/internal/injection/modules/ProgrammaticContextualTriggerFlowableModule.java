package com.google.firebase.inappmessaging.internal.injection.modules;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class ProgrammaticContextualTriggerFlowableModule {
    public static void a(emitters.EventEmitter emitter, String trigger) {}
}
