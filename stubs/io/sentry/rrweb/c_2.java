package io.sentry.rrweb;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Event type. */
public enum c_2 {
    DomContentLoaded, Load, FullSnapshot, IncrementalSnapshot, Meta, Custom, Plugin
}
