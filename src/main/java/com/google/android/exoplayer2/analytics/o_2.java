/*
 * Defines a ListenerSet event that carries an event time and a PlaybackException. For each
 * AnalyticsListener it forwards both to one of two DefaultAnalyticsCollector methods chosen by the
 * constructor's int.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class o_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final PlaybackException d;

    public o_2(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int i) {
        this.b = i;
        this.c = eventTime;
        this.d = playbackException;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        AnalyticsListener.EventTime eventTime = this.c;
        PlaybackException playbackException = this.d;
        // Selector 0 calls K. Any nonzero value calls k, and both receive the same stored
        // exception and event time.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.K(eventTime, playbackException, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.k(eventTime, playbackException, (AnalyticsListener) obj);
                return;
        }
    }
}
