package app.features

import androidx.fragment.app.DialogFragment

/** Cancellation handler picked by [kind]: 1 dismisses the dialog [target]. */
class ValueFunction(private val target: Any?, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            1 -> (target as DialogFragment).dismiss()
        }
    }
}
