/*
 * Conditional-subscriber counterpart of the fuseable observer base. It holds the upstream
 * subscription, offers itself downstream as both subscription and fused queue, and forwards
 * cancel, request, clear and isEmpty to what onSubscribe stored. The done flag lets only the first
 * terminal signal through, and a later error goes to AppLogger instead. fail is the path for
 * errors raised inside the operator itself: it cancels upstream before signalling downstream.
 */
package operators;

import ads.AdUtils;

import fuseable.ConditionalStreamSubscriber;
import fuseable.FusedQueueSubscription;
import fuseable.FusionSource;

import streams.StreamSubscription;

import subscriptions.SubscriptionState;

import util.AppLogger;

public abstract class BasicFuseableSubscriber implements ConditionalStreamSubscriber, FusedQueueSubscription {
    public final ConditionalStreamSubscriber downstream;
    public boolean done;
    public FusedQueueSubscription queue;
    public StreamSubscription upstream;

    public int sourceMode;

    public BasicFuseableSubscriber(ConditionalStreamSubscriber downstream) {
        this.downstream = downstream;
    }

    /**
     * After throwIfFatal, upstream is cancelled before onError so it stops emitting, and onError's
     * done check still keeps a second terminal signal from reaching downstream.
     */
    public final void fail(Throwable th) {
        AdUtils.throwIfFatal(th);
        this.upstream.cancel();
        onError(th);
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final void clear() {
        // Valid only once queue is set, which happens only when upstream is a
        // FusedQueueSubscription.
        this.queue.clear();
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        if (SubscriptionState.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof FusedQueueSubscription) {
                this.queue = (FusedQueueSubscription) subscription;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable th) {
        if (this.done) {
            AppLogger.reportError(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }

    @Override
    public int requestFusion(int mode) {
        FusionSource source = this.queue;

        // Returns 0 when no upstream queue was captured or when bit 4 of mode is set; sourceMode
        // changes only when the source grants a nonzero mode.
        if (source == null || (mode & 4) != 0) return 0;

        int granted = source.requestFusion(mode);
        if (granted != 0) {
            this.sourceMode = granted;
        }

        return granted;
    }

    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }
}
