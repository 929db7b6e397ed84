/*
 * Moves a ViewLifecycleOwner through the attach and detach of its view. The constructor used sets
 * the mode, and the two constructors differ only in argument order. Mode 1 waits for attach: it
 * removes itself, brings the owner to CREATED, follows the view tree lifecycle, then installs a
 * mode 0 listener on the host view. Mode 0 waits for detach: it removes itself, stops following
 * the tree lifecycle and moves the owner to DESTROYED. Each mode ignores the other event.
 */
package view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * See [ViewLifecycleOwner].
 */
internal class AttachStateListener : View.OnAttachStateChangeListener {

    private val anchorView: View
    private val owner: ViewLifecycleOwner
    private val hostView: View

    private val mode: Int

    constructor(anchorView: View, owner: ViewLifecycleOwner, hostView: View) {
        this.anchorView = anchorView
        this.owner = owner
        this.hostView = hostView
        this.mode = 1
    }

    constructor(anchorView: View, hostView: View, owner: ViewLifecycleOwner) {
        this.anchorView = anchorView
        this.owner = owner
        this.hostView = hostView
        this.mode = 0
    }

    override fun onViewAttachedToWindow(v: View) {
        when (mode) {
            0 -> {}
            1 -> {
                anchorView.removeOnAttachStateChangeListener(this)
                // A destroyed registry is swapped for a new one so the owner can start again from
                // CREATED.
                if (owner.registry.currentState == Lifecycle.State.DESTROYED) {
                    owner.registry = LifecycleRegistry(owner)
                }
                owner.registry.currentState = Lifecycle.State.CREATED
                hostView.findViewTreeLifecycleOwner()?.lifecycle?.let {
                    // addObserver brings the owner up to the tree lifecycle's current state, and
                    // the check below covers any state still unmatched.
                    it.addObserver(owner)
                    if (owner.registry.currentState != it.currentState) {
                        owner.registry.currentState = it.currentState
                    }
                }
                // Checks attachment again, because the view may have been detached while the state
                // was being set up. In that case the setup is undone at once instead of waiting
                // for a detach event.
                if (!ViewCompat.isAttachedToWindow(hostView)) {
                    hostView.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(owner)
                    if (owner.registry.currentState != Lifecycle.State.DESTROYED) {
                        owner.registry.currentState = Lifecycle.State.DESTROYED
                    }
                } else {
                    hostView.addOnAttachStateChangeListener(
                        AttachStateListener(hostView, hostView, owner)
                    )
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (mode) {
            0 -> {
                anchorView.removeOnAttachStateChangeListener(this)
                hostView.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(owner)
                if (owner.registry.currentState != Lifecycle.State.DESTROYED) {
                    owner.registry.currentState = Lifecycle.State.DESTROYED
                }
            }
            1 -> {}
        }
    }
}
