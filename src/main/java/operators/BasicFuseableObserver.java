/*
 * Base for stream operators that sit between an upstream subscription and a downstream
 * FlowSubscriber, passing itself downstream as both the subscription and a fusable queue.
 * onSubscribe stores the upstream and, when that upstream is itself a fused queue, also keeps it
 * for queue calls and fusion requests. cancel, request, clear and isEmpty then forward to those
 * stored references. The done flag makes completion and error terminal, so downstream gets at most
 * one of them.
 */
package operators;

import flow.FlowSubscriber;

import fuseable.FusedQueueSubscription;
import fuseable.FusionSource;

import streams.StreamSubscription;

import subscriptions.SubscriptionState;

import util.AppLogger;

public abstract class BasicFuseableObserver implements FlowSubscriber, FusedQueueSubscription {
    public final FlowSubscriber downstream;
    public boolean done;
    public FusedQueueSubscription queue;
    public StreamSubscription upstream;

    public int sourceMode;

    public BasicFuseableObserver(FlowSubscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final void clear() {
        // clear and isEmpty need queue to be set, which happens only when the upstream passed to
        // onSubscribe is a FusedQueueSubscription.
        this.queue.clear();
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        // When validate returns false, the subscription is neither stored nor forwarded
        // downstream.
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

        // Refuses fusion by returning 0 when upstream offered no queue or when bit 4 of mode is
        // set; for example, mode 3 is passed on to the source while mode 7 is refused.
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
