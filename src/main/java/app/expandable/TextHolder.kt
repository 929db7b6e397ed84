/*
 * Holds a counter and an untyped lastTry slot whose content depends on the constructor: a
 * PendingTask, a StringBuilder, a String with count -1, or an ArraySet. As a Matcher it drives
 * collapse: matches returns true once the set holds any item, and otherwise collapses the item
 * through DispatchingLambda kind 0.
 */
package app.expandable

import androidx.collection.ArraySet
import app.adapter.ModelAdapter
import app.gesture.MultiTaskRunnable
import app.imagesearch.SelectionItemCallback
import app.imagesearch.SelectionItemHolder
import app.match.Matcher
import app.tasks.PendingTask

class TextHolder : Matcher {

    var count: Int = 0

    var lastTry: Any? = null

    constructor(lastTry: PendingTask, count: Int) {
        this.lastTry = lastTry
        this.count = count
    }

    constructor(kind: Int) {
        when (kind) {
            3 -> count = 0
            else -> {
                count = 0
                lastTry = StringBuilder()
            }
        }
    }

    constructor(lastTry: String) {
        count = -1
        this.lastTry = lastTry
    }

    constructor()

    @Synchronized
    fun incrementCounter() {
        count++
    }

    @Synchronized
    fun decrementCounter() {
        // When the count drops to zero or below, lastTry runs as a MultiTaskRunnable; a null slot
        // skips the call.
        if (--count <= 0) {
            (lastTry as MultiTaskRunnable?)?.run()
        }
    }

    override fun matches(lastParentAdapter: ModelAdapter, item: SelectionItemCallback,
                         position: Int): Boolean {
        if (position == -1) return false
        if (!(lastTry as ArraySet<*>).isEmpty()) return true
        val expandBlock = DispatchingLambda(this, item, 0)
        when (item) {
            is SelectionItemHolder -> expandBlock.invoke(item)
        }
        return false
    }
}
