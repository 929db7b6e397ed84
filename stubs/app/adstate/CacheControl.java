package app.adstate;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public enum CacheControl {
    FullLoad
}
