/*
 * Groups several one-argument callbacks in one class. Kind picks the branch, and target and extra
 * carry two captured values. Every branch returns Unit. Branch 0 collapses an expanded drawer
 * entry while TextHolder tallies its sub items, 1 copies media assets, 3 filters events by time,
 * and 2 and the last branch send replay segments.
 */
package app.expandable

import androidx.collection.ArraySet
import app.drawer.DrawerEntry
import app.imagesearch.SelectionItemCallback
import app.imagesearch.SelectionItemHolder
import com.appodeal.ads.MediaAssets
import io.sentry.android.replay.capture.i_2
import io.sentry.android.replay.capture.k_2
import io.sentry.android.replay.capture.m_2
import io.sentry.android.replay.capture.q_2
import java.io.File
import java.util.Date

class DispatchingLambda(
    val target: Any,
    val extra: Any,
    val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val selection = p1 as SelectionItemHolder
                val expandable = selection as DrawerEntry
                if (expandable.expanded) {
                    expandable.expanded = false
                    val holder = target as TextHolder
                    // Adds the collapsed entry's sub item count to the total that
                    // ExpandableExtension.collapse later removes. It also puts the item into the
                    // holder's ArraySet, so every later TextHolder.matches call returns true.
                    holder.count = expandable.subItems.size + holder.count
                    (holder.lastTry as ArraySet<Any?>).add(extra as SelectionItemCallback)
                }
            }
            1 -> {
                val assets = p1 as MediaAssets
                val d = (target as com.appodeal.ads.nativead.a_2).b.mediaAssets
                d.icon = assets.icon
                d.mainImage = assets.mainImage
                d.video = assets.video
                (extra as io.sentry.android.replay.capture.b).invoke()
            }
            2 -> {
                val current = p1 as m_2
                val strategy = target as i_2
                val toSend = strategy.w
                var segment = toSend.removeFirstOrNull() as k_2?
                // send the buffered segments first, one by one
                while (segment != null) {
                    k_2.b(segment, strategy.t)
                    segment = toSend.removeFirstOrNull() as k_2?
                    Thread.sleep(100)
                }
                // After the queue is empty, the current value is sent only if it is a k_2, and its
                // a.w is then passed to the AdInfoLambda in extra.
                if (current is k_2) {
                    k_2.b(current, strategy.t)
                    (extra as AdInfoLambda).invoke(current.a.w)
                }
            }
            3 -> {
                val event = p1 as io.sentry.rrweb.b
                // Keeps only events whose c is at or after the target date's epoch milliseconds;
                // an equal time is kept.
                if (event.c >= (target as Date).time) {
                    (extra as ArrayList<Any?>).add(event)
                }
            }
            else -> {
                val segment = p1 as m_2
                if (segment is k_2) {
                    k_2.b(segment, (target as q_2).t)
                }
                (extra as File).deleteRecursively()
            }
        }
        return Unit
    }
}
