/*
 * Inert implementation of three interfaces. The client-report and hint callbacks do nothing, and p
 * returns its envelope unchanged. The frame source reports an empty, never-changing range from 0
 * to 1, while the frame and cache queries throw. Static helpers look up a RowType by code, return
 * the default row type, and copy a MotionEvent.
 */
package app.telemetry;

import android.view.MotionEvent;

import app.ui.list.RowType;

import frame.Frame;

import framesource.FrameSource;

import io.sentry.clientreport.d;
import io.sentry.clientreport.g;
import io.sentry.e1_2;
import io.sentry.hints.h_2;
import io.sentry.k1_2;

import java.util.Iterator;

public final class NoOpSink implements g, h_2, FrameSource {
    public NoOpSink() {}

    // Falls back to BASIC when no row type has the given code.
    public static RowType fromCode(int code) {
        Iterator iterator = RowType.entries.iterator();
        Object candidate;
        // Linear scan over all entries in which the first matching code wins, so a duplicate code
        // resolves to the earlier entry; candidate ends as null when nothing matches.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((RowType) candidate).code != code);
        RowType rowType = (RowType) candidate;
        return rowType == null ? RowType.BASIC : rowType;
    }

    public static RowType defaultType() {
        return RowType.defaultType;
    }

    public static MotionEvent copyEvent(MotionEvent event) {
        // obtain returns a separate event, so the copy and the original are recycled
        // independently.
        return MotionEvent.obtain(event);
    }

    @Override
    public boolean isCachedAt(float progress) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public void b(d reason, io.sentry.h_2 category) {}

    @Override
    public Frame currentFrame() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean hasChangedAt(float progress) {
        return false;
    }

    @Override
    public float startProgress() {
        return 0.0F;
    }

    @Override
    public float endProgress() {
        return 1.0F;
    }

    @Override
    public void g(d reason, io.sentry.h_2 category, long count) {}

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void k(d reason, e1_2 item) {}

    @Override
    public void n(d reason, k1_2 envelope) {}

    @Override
    public k1_2 p(k1_2 envelope) {
        return envelope;
    }

    public NoOpSink(int unused) {}
}
