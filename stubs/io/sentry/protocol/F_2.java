package io.sentry.protocol;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A deserializer selected by kind. */
public final class F_2 {
    public F_2(int kind) {}
}
