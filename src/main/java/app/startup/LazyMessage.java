/*
 * Deferred message or action chosen by kind. Kinds 0 to 2 treat the payload as a Throwable and
 * return the coroutine error text; any other kind treats it as a cancellable continuation and
 * resumes it. CoroutineErrorHandler passes it to Logger2 with kind 0.
 */
package app.startup;

import android.util.Log;
import app.core.StringUtils;
import app.util3.Logger2;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class LazyMessage implements Function0<Object> {
    public final int kind;
    public final Object payload;

    public LazyMessage(Object t, int kind) {
        this.kind = kind;
        this.payload = t;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The result is the fixed prefix joined with the throwable's localized message; a
                // payload of the wrong type throws ClassCastException.
                return StringUtils.concat("coroutineExceptionHandler error: ", ((Throwable) payload).getLocalizedMessage());
            case 1:
                return StringUtils.concat("coroutineExceptionHandler error: ", ((Throwable) payload).getLocalizedMessage());
            case 2:
                return StringUtils.concat("coroutineExceptionHandler error: ", ((Throwable) payload).getLocalizedMessage());
            default:
                {
                    // Resumes the waiting continuation if it is still active.
                    int level = Logger2.level;
                    boolean loggable = Logger2.isLoggable(Log.DEBUG);
                    CancellableContinuationImpl continuation = (CancellableContinuationImpl) payload;
                    if (loggable) {
                        continuation.isActive();
                    }
                    // Resuming only while active avoids resuming a continuation that has already
                    // completed or been cancelled.
                    if (continuation.isActive()) {
                        Result.Companion companion = Result.Companion;
                        continuation.resumeWith(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
