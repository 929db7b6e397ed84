/*
 * Wraps an AlwaysFalseLambda as an OnNavigateUpListener, and onNavigateUp returns the lambda's
 * result. Equality and hashing use the wrapped function, so two adapters around the same function
 * compare equal.
 */
package imagerecognition

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

class NavigateUpAdapter(val function: AlwaysFalseLambda) :
    AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean {
        return function.invoke()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter) {
            result = function == other.getFunctionDelegate()
        }
        return result
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
