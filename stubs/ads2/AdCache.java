package ads2;

import java.util.HashMap;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. Loaded ads by key id. */
public class AdCache {
    public final HashMap<String, Object> entries = new HashMap<>();
}
