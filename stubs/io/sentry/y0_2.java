package io.sentry;

import java.util.List;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A JSON reader; this stand-in reads nothing. */
public class y0_2 {
    public Object u(ILogger logger, Object deserializer) { return null; }

    public String I() { return null; }

    public List W(ILogger logger, Object deserializer) { return null; }

    public Object T() { return null; }

    public long nextLong() { return 0L; }
}
