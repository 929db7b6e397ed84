/*
 * Defines a ListenerSet event that passes its stored event time and each AnalyticsListener to one
 * of three static DefaultAnalyticsCollector methods.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class m_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;

    public m_2(AnalyticsListener.EventTime eventTime, int i) {
        this.b = i;
        this.c = eventTime;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Selector 0 calls J and 1 calls O. Any other value, such as 2 or 7, calls r0.
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.J(this.c, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.O(this.c, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.r0(this.c, (AnalyticsListener) obj);
                return;
        }
    }
}
