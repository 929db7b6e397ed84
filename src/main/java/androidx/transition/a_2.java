/*
 * Passes a capture policy straight to the builder's setAllowedCapturePolicy.
 */
package androidx.transition;

import android.media.AudioAttributes;

public abstract class a_2 {
    public static void h(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }
}
