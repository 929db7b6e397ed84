/*
 * Builds a ThrottledLauncher around its own empty job holder, so separate launchers throttle
 * independently and the first call on each always launches.
 */
package app.util3

import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

object LauncherFactory {

    fun newLauncher(
        delayMillis: Long,
        coroutineScope: LifecycleCoroutineScope,
        destinationFunction: suspend (Any?) -> Unit,
    ): ThrottledLauncher {
        val jobRef = Ref.ObjectRef<Job?>()
        return ThrottledLauncher(
            jobRef, coroutineScope, destinationFunction, delayMillis
        )
    }
}
