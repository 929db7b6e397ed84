/*
 * Holds a shared list of links and picks one to show next, leaving out ids in the collection
 * StaticData.p() returns. Both mark methods add an id to that collection and then call
 * StaticData.D with the context and the application's scope, so later picks skip that link.
 */
package app.util3

import android.content.Context
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.data.models.StaticData
import java.util.Random

object LinkPicker {
    @JvmField
    var allLinks: MutableList<Link> = ArrayList()

    fun markIdSeen(id: Int, context: Context) {
        StaticData.p().add(id)
        val dStatic = StaticData
        val app = MyApplication.locator
        val d = AppLocator.application()
        val client = d.scope
        dStatic.D(context, client)
    }

    fun markLinkSeen(context: Context, link: Link) {
        StaticData.p().add(link.id)
        val dStatic = StaticData
        val app = MyApplication.locator
        val d = AppLocator.application()
        val client = d.scope
        dStatic.D(context, client)
    }

    fun pickNext(priority: Link.PRIORITY, link: Link?): Link? {

        // Filters a copy, so the loop is not affected if allLinks is changed while it runs.
        val linkCopy = ArrayList(allLinks)
        val listFiltered = ArrayList<Link>()
        // A link qualifies only if its id is not yet marked, it is in StaticData.lang, its rank is
        // at least that of priority, it is not the one excluded application id, and it is not the
        // link passed in.
        for (link2 in linkCopy) {
            if (!StaticData.p().contains(link2.id) &&
                StaticData.lang == link2.language &&
                link2.priority.getRank() >= priority.getRank() &&
                "com.soft24hours.encyclopedia.butterflies.free.offline" != link2.applicationId &&
                (link == null || link.id != link2.id)
            ) {
                listFiltered.add(link2)
            }
        }
        var result: Link? = null
        if (listFiltered.isNotEmpty()) {
            // Shuffling first randomises the order among links LinkComparator ranks equal, as
            // sortWith is stable; then one of the first ten is taken, e.g. 25 candidates give an
            // index from 0 to 9 and 3 give 0 to 2.
            listFiltered.shuffle()
            if (listFiltered.size > 1) listFiltered.sortWith(LinkComparator())
            val random = Random()
            result = listFiltered[random.nextInt(
                listFiltered.size.coerceAtMost(10)
            )]
        }
        return result
    }
}
