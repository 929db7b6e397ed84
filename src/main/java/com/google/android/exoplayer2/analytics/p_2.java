/*
 * Defines a ListenerSet event that carries an event time and a DecoderCounters. For each
 * AnalyticsListener it forwards both to one of four DefaultAnalyticsCollector methods. Unlike its
 * sibling events, the constructor takes the selector between the event time and the counters.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class p_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final DecoderCounters d;

    public p_2(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
        this.b = i;
        this.c = eventTime;
        this.d = decoderCounters;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        AnalyticsListener.EventTime eventTime = this.c;
        DecoderCounters decoderCounters = this.d;
        // Selectors 0, 1 and 2 map to i, c and p. Any other value, for example 3, maps to V.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.i(eventTime, decoderCounters, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.c(eventTime, decoderCounters, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.p(eventTime, decoderCounters, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.V(eventTime, decoderCounters, (AnalyticsListener) obj);
                return;
        }
    }
}
