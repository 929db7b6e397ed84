/*
 * Subscriber built from a single onNext callback, with default error and completion handlers and
 * RequestMaxConsumer.INSTANCE run on subscription. It keeps the upstream subscription as its own
 * AtomicReference value and uses SubscriptionState.CANCELLED in that slot as the terminal marker,
 * so cancel, dispose, completion and error all share one state. Exceptions thrown by the callbacks
 * are routed into onError, and errors arriving after termination go to AppLogger.
 */
package operators;

import app.callback.CallbackAdapter;

import app.utils.AdUtils;

import com.appodeal.ads.utils.reflection.a_2;

import events.EventData;

import flow.FlowSubscriber;

import flowable.RequestMaxConsumer;

import functions.DefaultFunctions;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import streams.StreamSubscription;

import subscriptions.SubscriptionState;

import util.AppLogger;

public final class LambdaObserver extends AtomicReference implements FlowSubscriber, StreamSubscription, EventData {
    private static final long serialVersionUID = -7251123623727029452L;
    public final a_2 onCompleteAction;
    public final a_2 onErrorConsumer;
    public final CallbackAdapter onNextConsumer;
    public final RequestMaxConsumer onSubscribeConsumer;

    public LambdaObserver(CallbackAdapter consumer) {
        a_2 errorConsumer = DefaultFunctions.DEFAULT_ON_ERROR;
        a_2 completeAction = DefaultFunctions.DEFAULT_ON_COMPLETE;
        RequestMaxConsumer subscribeConsumer = RequestMaxConsumer.INSTANCE;
        this.onNextConsumer = consumer;
        this.onErrorConsumer = errorConsumer;
        this.onCompleteAction = completeAction;
        this.onSubscribeConsumer = subscribeConsumer;
    }

    @Override
    public final void onNext(Object obj) {
        // Items that arrive after cancellation or termination are dropped. If the callback throws,
        // upstream is cancelled first so no more items arrive, and then the error goes through
        // onError.
        if (get() != SubscriptionState.CANCELLED) {
            try {
                this.onNextConsumer.accept(obj);
            } catch (Throwable th) {
                AdUtils.throwIfFatal(th);
                ((StreamSubscription) get()).cancel();
                onError(th);
            }
        }
    }

    @Override
    public final void cancel() {
        SubscriptionState.cancel(this);
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        // Proceeds only when setOnce returns true. The subscribe consumer receives this observer,
        // and if it throws, the new subscription is cancelled and the error is passed to onError.
        if (SubscriptionState.setOnce(this, subscription)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable th) {
                AdUtils.throwIfFatal(th);
                subscription.cancel();
                onError(th);
            }
        }
    }

    @Override
    public final void dispose() {
        SubscriptionState.cancel(this);
    }

    @Override
    public final void request(long n) {
        ((StreamSubscription) get()).request(n);
    }

    @Override
    public final void onComplete() {
        if (get() != SubscriptionState.CANCELLED) {
            // The slot is marked CANCELLED before the action so that any later onNext, onComplete
            // or onError sees the terminated state.
            lazySet(SubscriptionState.CANCELLED);
            try {
                this.onCompleteAction.getClass();
            } catch (Throwable th) {
                AdUtils.throwIfFatal(th);
                AppLogger.reportError(th);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (get() != SubscriptionState.CANCELLED) {
            lazySet(SubscriptionState.CANCELLED);
            try {
                this.onErrorConsumer.accept(th);
            } catch (Throwable handlerError) {
                AdUtils.throwIfFatal(handlerError);
                // When the error handler itself throws, both throwables are reported together as
                // one CompositeException, with the original error first.
                AppLogger.reportError(new CompositeException(th, handlerError));
            }
        } else {
            AppLogger.reportError(th);
        }
    }
}
