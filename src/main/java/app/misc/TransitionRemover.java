/*
 * Function1 that detaches a TransitionContinuation from its MotionLayout when invoked. It ignores
 * its argument and returns Unit, so the listener can be removed without its transition ever
 * completing.
 */
package app.misc;

import androidx.constraintlayout.motion.widget.MotionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TransitionRemover implements Function1 {
    public final MotionLayout motionLayout;
    public final TransitionContinuation listener;

    public TransitionRemover(MotionLayout motionLayout, TransitionContinuation transitionContinuation) {
        this.motionLayout = motionLayout;
        this.listener = transitionContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        this.motionLayout.removeTransitionListener(this.listener);
        return Unit.INSTANCE;
    }
}
