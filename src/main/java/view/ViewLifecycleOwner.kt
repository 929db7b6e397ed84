/*
 * Gives a view its own lifecycle by following the lifecycle of the nearest view tree owner while
 * the view is attached. If the view is already attached, the init block does the attach setup
 * itself; otherwise it installs a listener that does the setup on first attach. After setup, a
 * second listener moves the registry to DESTROYED on detach. onStateChanged copies each event's
 * target state from the tree lifecycle into registry.
 */
package view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * A [LifecycleOwner] tied to the lifecycle of the given [view].
 *
 * While the [view] is attached to a window, the [lifecycle] follows the view tree's
 * [LifecycleOwner]; once the [view] is detached, the [lifecycle] moves to
 * [Lifecycle.State.DESTROYED].
 */
internal class ViewLifecycleOwner(private val view: View) : LifecycleOwner,
    LifecycleEventObserver{

    /**
     * Mutable so the attach listener can replace a destroyed registry with a fresh one. lifecycle
     * always returns the current instance.
     */
    var registry = LifecycleRegistry(this)

    init {
        if (ViewCompat.isAttachedToWindow(view)) {
            if (registry.currentState == Lifecycle.State.DESTROYED) {
                registry = LifecycleRegistry(this)
            }
            registry.currentState = Lifecycle.State.CREATED
            view.findViewTreeLifecycleOwner()?.let { g ->
                g.lifecycle?.let { lifecycle ->
                    lifecycle.addObserver(this)
                    if (registry.currentState != lifecycle.currentState) {
                        registry.currentState = lifecycle.currentState
                    }
                }
            }
            if (!ViewCompat.isAttachedToWindow(view)) {
                view.findViewTreeLifecycleOwner()?.let { g ->
                    g.lifecycle?.let { lifecycle ->
                        lifecycle.removeObserver(this)
                    }
                }
                if (registry.currentState != Lifecycle.State.DESTROYED) {
                    registry.currentState = Lifecycle.State.DESTROYED
                }
            } else {
                view.addOnAttachStateChangeListener(
                    AttachStateListener(view, view, this)
                )
            }
        } else {
            // The owner-then-host argument order selects the attach-waiting mode of
            // AttachStateListener.
            view.addOnAttachStateChangeListener(
                AttachStateListener(view, this, view)
            )
        }
    }

    override val lifecycle: Lifecycle
        get() = registry


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Copies only the target state, so registry matches the tree lifecycle's state after each
        // event.
        registry.currentState = event.targetState
    }


}
