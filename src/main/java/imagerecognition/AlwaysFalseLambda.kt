/*
 * A function with no arguments that returns false on every call; FALSE_INSTANCE is a shared
 * instance with arity 0.
 */
package imagerecognition

import kotlin.jvm.internal.Lambda

class AlwaysFalseLambda(arity: Int) : Lambda<Boolean>(arity),
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val FALSE_INSTANCE: AlwaysFalseLambda = AlwaysFalseLambda(0)
    }
}
