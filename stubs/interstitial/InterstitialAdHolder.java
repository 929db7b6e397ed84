package interstitial;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. */
public class InterstitialAdHolder {
}
