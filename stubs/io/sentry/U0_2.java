package io.sentry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. The base event's fields. */
public class U0_2 {
    public io.sentry.protocol.t_2 b_4;
    public final HashMap c = new HashMap();
    public io.sentry.protocol.r_2 d;
    public io.sentry.protocol.n_2 f;
    public Map g;
    public String h;
    public String i;
    public String j;
    public io.sentry.protocol.D_2 k;
    public String m;
    public String n;
    public List o;
    public io.sentry.protocol.d p;
    public Map q;
}
