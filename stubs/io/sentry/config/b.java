package io.sentry.config;

import java.util.List;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Property sources in order. */
public class b {
    public final List sources;

    public b(List sources) { this.sources = sources; }
}
