package io.sentry.clientreport;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A deserializer. */
public final class e {
    public e(boolean flag) {}
}
