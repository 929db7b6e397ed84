/*
 * Defines a ListenerSet event that carries an event time, an int and a long. Which constructor is
 * used sets the selector, and the selector decides whether Q or d receives the values.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class r_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final int f;
    public final long d;

    /**
     * With the int-then-long overload the selector is 0, so for example new r_2(t, 5, 100L) later
     * calls Q(t, 5, 100L).
     */
    public r_2(AnalyticsListener.EventTime eventTime, int i, long j) {
        this.b = 0;
        this.c = eventTime;
        this.f = i;
        this.d = j;
    }

    /**
     * With the long-then-int overload the selector is 1, so new r_2(t, 100L, 5) later calls d(t,
     * 5, 100L). The targets always get the int first, whatever order the constructor took.
     */
    public r_2(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.b = 1;
        this.c = eventTime;
        this.d = j;
        this.f = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        long j = this.d;
        AnalyticsListener.EventTime eventTime = this.c;
        int i2 = this.f;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.Q(eventTime, i2, j, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.d(eventTime, i2, j, (AnalyticsListener) obj);
                return;
        }
    }
}
