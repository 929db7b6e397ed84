/*
 * Checks the view's tag for a stored owner first. Only when none is found is a ViewLifecycleOwner
 * made and stored, so the owner lives as long as the view.
 */
package viewlifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import view.ViewLifecycleOwner

/**
 * The lifecycle owner of [view]: kept in the view's tag under R.id.view_lifecycle_owner, so repeated
 * calls on one view return the same owner. It follows the view tree's owner while the view is
 * attached and is destroyed when the view is detached.
 */
fun requireViewLifecycleOwner(view: View): LifecycleOwner {
    (view.getTag(R.id.view_lifecycle_owner) as? LifecycleOwner)?.let { return it }
    // Storing the owner before returning it makes later calls on this view reuse it.
    return ViewLifecycleOwner(view).also { view.setTag(R.id.view_lifecycle_owner, it) }
}
