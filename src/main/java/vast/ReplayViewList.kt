/*
 * Keeps views in a plain ArrayList and, only when mode is 1, passes views to each element of p_2.b
 * through a(view, flag), with true from add and addAll and false from removeAt. Other modes, and
 * the lookup methods in every mode, act like ArrayList.
 */
package vast

import android.view.View
import io.sentry.android.replay.p_2

// In mode 1 every added or removed view is reported to the replay listeners.
class ReplayViewList(val mode: Int) : ArrayList<View>() {
    override fun add(element: View): Boolean {
        return when(mode){
            0 -> super.add(element)
            1 -> {
                // Callbacks run before the view is stored, so this insertion is not yet visible to
                // them.
                p_2.b.forEach { it.a(element, true) }
                super.add(element)

            }
            else -> super.add(element)
        }
    }

    override fun addAll(elements: Collection<View>): Boolean {
        return when(mode){

            0 -> super.addAll(elements)
            1 -> {
                // With 2 listeners and 3 views, a is called 6 times, all before any view is added.
                p_2.b.forEach { f -> elements.forEach { e -> f.a(e, true) } }
                super.addAll(elements)
            }
            else -> super.addAll(elements)
        }
    }

    override fun contains(element: View): Boolean {
        return when(mode){
            0 -> super.contains(element)
            1 -> super.contains(element)
            else -> super.contains(element)
        }
    }

    override fun indexOf(element: View): Int {
        return when(mode){
            0 -> super.indexOf(element)
            1 -> super.indexOf(element)
            else -> super.indexOf(element)
        }
    }

    override fun lastIndexOf(element: View): Int {
        return when(mode){
            0 -> super.lastIndexOf(element)
            1 -> super.lastIndexOf(element)
            else -> super.lastIndexOf(element)
        }
    }

    override fun remove(element: View): Boolean {
        return when(mode){
            0 -> super.remove(element)
            // Removing by element makes no callback; removeAt is the only removal that notifies.
            1 -> super.remove(element)
            else -> super.remove(element)
        }
    }

    override fun removeAt(index: Int): View {
        return when(mode){
            0 -> super.removeAt(index)
            1 -> {
                // An out-of-range index throws here, before any listener runs.
                val view = super.removeAt(index)
                p_2.b.forEach { it.a(view, false) }
                view
            }
            else -> super.removeAt(index)
        }
    }
}
