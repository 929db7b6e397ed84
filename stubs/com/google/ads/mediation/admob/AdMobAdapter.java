/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central): the AdMob mediation adapter,
 * used by this app only as a class literal that tags network extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
