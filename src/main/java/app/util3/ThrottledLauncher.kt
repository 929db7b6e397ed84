/*
 * Launches action in scope only when no earlier job is still running; each job stays active for
 * delayMillis after action returns, so calls made during the action or that pause are dropped
 * rather than queued.
 */
package app.util3

import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThrottledLauncher(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: LifecycleCoroutineScope,
    private val action: suspend (Any?) -> Unit,
    private val delayMillis: Long,
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        val currentJob = jobRef.element

        // Launch only when the previous job has finished
        if (currentJob == null || currentJob.isCompleted) {
            jobRef.element = scope.launch {
                action(p1)
                delay(delayMillis)
            }
        }
    }

}
