/*
 * Defines a ListenerSet event that carries an event time together with a MediaLoadData. For each
 * AnalyticsListener it forwards both to one of two DefaultAnalyticsCollector methods, chosen by
 * the int given at construction.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class n_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final MediaLoadData d;

    public n_2(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int i) {
        this.b = i;
        this.c = eventTime;
        this.d = mediaLoadData;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        AnalyticsListener.EventTime eventTime = this.c;
        MediaLoadData mediaLoadData = this.d;
        // Only 0 selects q. Every other value, for example 1 or 5, selects F with the same two
        // stored arguments.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.q(eventTime, mediaLoadData, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.F(eventTime, mediaLoadData, (AnalyticsListener) obj);
                return;
        }
    }
}
