package io.sentry.internal.debugmeta;

import java.util.List;
import java.util.Properties;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Loads debug meta-data properties. */
public interface a_2 {
    List<Properties> h();
}
