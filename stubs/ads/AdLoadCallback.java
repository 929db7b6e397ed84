package ads;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. */
public interface AdLoadCallback {
    void onAdLoaded();
}
