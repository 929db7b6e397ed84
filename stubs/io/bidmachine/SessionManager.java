package io.bidmachine;

import android.content.Context;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. Tracks no session. */
public class SessionManager {
    public static void b(Context context) {
    }
}
