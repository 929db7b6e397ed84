/*
 * Implements one callable whose behavior depends on `kind`, with up to three captured values in
 * `first`, `second` and `third`. Each branch casts those values and the call argument to the types
 * it needs, so a caller must build the object with the field types its kind expects. Otherwise a
 * ClassCastException is thrown on invocation. Kind 0 runs a suspending save on the caller's
 * continuation. Kind 1 copies a finished Deferred into a Task. Kind 2 sets up a drawer slider
 * view. Any other kind replaces a previously launched job with a new one.
 */
package feedback2

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import app.detail.actions.ActionHandler
import app.detail.actions.BaseItemListActivity
import app.detail.actions.DrawerItemClickListener
import app.util3.DelayedAction
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class CallbackLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function1<Any?, Any?> {

    /**
     * The meaning of `obj` depends on `kind`: a Continuation for 0, a completion Throwable or null
     * for 1, the drawer view for 2, and the value handed to DelayedAction otherwise. Only kind 0
     * returns something other than Unit.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val it = obj as Continuation<Any?>
                val dalriDexDao = first as DalriDexDao
                @Suppress("UNCHECKED_CAST")
                val save: suspend () -> Any? = {
                    dalriDexDao.saveDalriDexWithClassifications(second as DalriDexEntity, third as List<EntityClassification>)
                }
                // Runs the save directly on `it`. The result is either the save's value or
                // COROUTINE_SUSPENDED, in which case `it` is resumed later with the outcome.
                return save.startCoroutineUninterceptedOrReturn(it)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val tcs = third as TaskCompletionSource<Any?>
                val throwable = obj as Throwable?
                // A cancelled deferred cancels the task; otherwise the task gets its value or failure.
                if (throwable is CancellationException) {
                    (first as CancellationTokenSource).cancel()
                    return Unit
                }
                // getCompletionExceptionOrNull and getCompleted throw IllegalStateException unless
                // the deferred has already completed, so this branch must only run after
                // completion.
                val deferred = second as Deferred<*>
                val failure = deferred.getCompletionExceptionOrNull()
                if (failure == null) {
                    tcs.setResult(deferred.getCompleted())
                } else {
                    // A Task can only fail with an Exception, so a Throwable that is not one, such
                    // as an Error, is wrapped in RuntimeExecutionException.
                    tcs.setException(failure as? Exception ?: RuntimeExecutionException(failure))
                }
                return Unit
            }
            2 -> {
                val view = obj as MaterialDrawerSliderView
                view.itemAdapter.a(first as ArrayList<*>)
                val baseItemListActivity = second as BaseItemListActivity
                view.onDrawerItemClickListener = DrawerItemClickListener(baseItemListActivity)
                view.setHasStableIds(true)
                view.setClickable(true)
                view.h(baseItemListActivity.selectedMenuItemId, false)
                view.setSavedInstance(third as Bundle?)
                return Unit
            }
            else -> {
                // cancel the previously launched job before starting a new one
                @Suppress("UNCHECKED_CAST")
                val job = first as Ref.ObjectRef<Job?>
                // The ObjectRef is shared with whoever created this object, so each call sees the
                // job launched by the previous call, and only the newest launched job is left
                // running.
                val previous = job.element
                if (previous != null) {
                    previous.cancel()
                }
                job.element = (second as LifecycleCoroutineScope).launch(block = DelayedAction(third as ActionHandler, obj))
                return Unit
            }
        }
    }
}
