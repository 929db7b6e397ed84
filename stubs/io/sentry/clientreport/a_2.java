package io.sentry.clientreport;

import io.sentry.ILogger;
import io.sentry.y0_2;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A deserializer selected by kind. */
public final class a_2 {
    public a_2(int kind) {}

    public static Map c(y0_2 reader, ILogger logger) { return new HashMap(); }
}
