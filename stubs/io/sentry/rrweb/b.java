package io.sentry.rrweb;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Event with type [b_4] and timestamp [c]. */
public class b {
    public c_2 b_4;
    public long c;
}
