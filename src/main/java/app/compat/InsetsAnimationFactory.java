/*
 * Static factories for the Android window-insets animation types, plus one empty method. Callers
 * get either a Bounds pair of insets or an animation built from the given type mask, interpolator
 * and duration.
 */
package app.compat;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationFactory {

    public static void doNothing() {
        // Intentionally empty.
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(
                lowerBound,
                upperBound
        );
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(
                typeMask,
                interpolator,
                durationMillis
        );
    }
}
