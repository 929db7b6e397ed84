/*
 * Defines a ListenerSet event that carries an event time and a String. For each AnalyticsListener
 * it forwards both to one of two DefaultAnalyticsCollector methods chosen by the constructor's
 * int.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class q_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final String d;

    public q_2(AnalyticsListener.EventTime eventTime, String str, int i) {
        this.b = i;
        this.c = eventTime;
        this.d = str;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        AnalyticsListener.EventTime eventTime = this.c;
        String str = this.d;
        // Only 0 selects b. Every other selector selects g0, passing the same stored string.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.b(eventTime, str, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.g0(eventTime, str, (AnalyticsListener) obj);
                return;
        }
    }
}
