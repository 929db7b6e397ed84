package app.ui

import android.view.View
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.internal.ExceptionsConstructorKt

// Kind 0 forwards a clicked view to the delegate; any other kind hands a Throwable to it.
class ClickOrErrorFunction(val kind: Int, val delegate: Function1<Any?, Any?>) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> { delegate.invoke(p1 as View); Unit }

            else -> {
                // Any kind other than 0 casts p1 to Throwable, so a non-Throwable argument throws
                // ClassCastException.
                ExceptionsConstructorKt.b(delegate, p1 as Throwable)
            }
        }
    }

}
