/*
 * Empty static methods, each taking an event time, sometimes a value, and a listener; here none
 * reaches the listener, whereas ExoPlayer's collector lambdas of this shape pass the event to a
 * listener callback.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaLoadData;

/** Stand-in for ExoPlayer 2 internals (renamed lambdas; the served exoplayer-core has them under other names): only the members this app's code calls. Each reports nothing. */
public final class DefaultAnalyticsCollector {
    public static void D(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void J(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void O(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void h0(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void j(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void k0(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void r0(AnalyticsListener.EventTime t, AnalyticsListener l) {}
    public static void b(AnalyticsListener.EventTime t, String s, AnalyticsListener l) {}
    public static void g0(AnalyticsListener.EventTime t, String s, AnalyticsListener l) {}
    public static void d(AnalyticsListener.EventTime t, int i, long j, AnalyticsListener l) {}
    public static void Q(AnalyticsListener.EventTime t, int i, long j, AnalyticsListener l) {}
    public static void F(AnalyticsListener.EventTime t, MediaLoadData d, AnalyticsListener l) {}
    public static void q(AnalyticsListener.EventTime t, MediaLoadData d, AnalyticsListener l) {}
    public static void K(AnalyticsListener.EventTime t, PlaybackException e, AnalyticsListener l) {}
    public static void k(AnalyticsListener.EventTime t, PlaybackException e, AnalyticsListener l) {}
    public static void V(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {}
    public static void c(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {}
    public static void i(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {}
    public static void p(AnalyticsListener.EventTime t, DecoderCounters c, AnalyticsListener l) {}
}
