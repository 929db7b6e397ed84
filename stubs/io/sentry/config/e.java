package io.sentry.config;

import java.util.Properties;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A Properties-backed property source. */
public class e {
    public final String prefix;
    public final Properties properties;

    public e(String prefix, Properties properties) { this.prefix = prefix; this.properties = properties; }

    public e(Properties properties) { this("", properties); }
}
