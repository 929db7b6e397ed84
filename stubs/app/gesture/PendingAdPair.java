package app.gesture;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. An ad being loaded, with the cache and key it is stored under once loaded. */
public class PendingAdPair {
    public Object cache;
    public Object key;
    public Object holder;
}
