/*
 * Waits 600 milliseconds, then calls the stored action with the stored argument; the scope passed
 * to invoke is not used.
 */
package app.util3

import app.detail.actions.ActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedAction(
    private val action: ActionHandler,
    private val argument: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(600)
        action.invoke(argument)
    }
}
