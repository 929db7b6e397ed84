/*
 * Keeps one AnimatorSet, empty at construction, that callers may replace; the context is not
 * stored.
 */
package animation

import android.animation.AnimatorSet
import android.content.Context

/**
 * Holds the attention animation played on a cross-promo text banner.
 */
class AnimatorHolder(context: Context) {
    var animatorSet: AnimatorSet = AnimatorSet()
}
