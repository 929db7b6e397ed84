/*
 * Defers one of seven static calls until it is run, chosen by kind, each taking the stored target,
 * int index and payload. The constructor only records fields and checks no types. All dispatch and
 * casting happen in run. The two constructors fill the same fields and differ only in argument
 * order.
 */
package androidx.profileinstaller;

import android.util.Pair;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.exoplayer.MediaSourceList;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class a_2 implements Runnable {
    /**
     * Selects the branch in run. 0 to 5 each have their own case, and any other value, such as 6
     * or -1, falls to the default branch.
     */
    public final int kind;
    public final Object payload;
    public final int index;
    public final Object target;

    public a_2(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts run only here, so a target or payload of the wrong type for its kind fails
        // with ClassCastException when run, not when constructed.
        switch (this.kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.index, this.payload);
                return;
            case 1:
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.index, (Collection) this.payload);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.payload, this.index);
                return;
            case 3:
                ListenerSet.a((CopyOnWriteArraySet) this.target, this.index, (ListenerSet.Event) this.payload);
                return;
            case 4:
                io.bidmachine.media3.common.util.ListenerSet.a((CopyOnWriteArraySet) this.target, this.index, (io.bidmachine.media3.common.util.ListenerSet.Event) this.payload);
                return;
            case 5:
                MediaSourceList.a_2.g((MediaSourceList.a_2) this.target, (Pair) this.payload, this.index);
                return;
            default:
                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.f((io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) this.target, (io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener) this.payload, this.index);
                return;
        }
    }

    /**
     * Same result as the first constructor, but the payload comes before the index. Callers must
     * pick the overload that matches their argument order, since both end in an int kind.
     */
    public a_2(Object target, Object payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }
}
