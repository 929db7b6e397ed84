package com.applovin.impl.sdk;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class c_2 {
    public static void b(c_2 owner, java.io.File file, c_3 request, a_2 result) {}

    public interface b {
        void a(a_2 result);
    }

    public static class a_2 {
    }

    public static class c_3 {
    }
}
