/*
 * Lets a suspended coroutine wait for a MotionLayout transition. When any transition completes,
 * the listener detaches itself and resumes the continuation with Unit. The other three callbacks
 * do nothing. TransitionRemover can detach the same listener without any transition completing.
 */
package app.misc;

import androidx.constraintlayout.motion.widget.MotionLayout;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

public final class TransitionContinuation implements MotionLayout.TransitionListener {
    public final MotionLayout motionLayout;
    public final CancellableContinuation<? super Unit> continuation;

    public TransitionContinuation(MotionLayout motionLayout, CancellableContinuation<? super Unit> cancellableContinuationImpl) {
        this.motionLayout = motionLayout;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final void onTransitionChange(MotionLayout motionLayout, int i, int i2, float f) {
    }

    @Override
    public final void onTransitionCompleted(MotionLayout motionLayout, int i) {
        // The listener removes itself before resuming, so a later transition cannot resume the
        // same continuation a second time, which kotlinx continuations reject with
        // IllegalStateException.
        this.motionLayout.removeTransitionListener(this);
        // a successful Result is passed as the plain value
        this.continuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public final void onTransitionStarted(MotionLayout motionLayout, int i, int i2) {
    }

    @Override
    public final void onTransitionTrigger(MotionLayout motionLayout, int i, boolean z, float f) {
    }
}
