package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A deserializer selected by kind. */
public final class c_2 {
    public c_2(int kind) {}
}
