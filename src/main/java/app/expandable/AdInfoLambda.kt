/*
 * Bundles unrelated one-argument callbacks into one function class: kind picks the branch and
 * target holds the captured receiver. Branch 0 maps an adapter position to its item, and branch 1
 * turns a JSONObject key into a typed pair. Branches 2 and 3 write ad fields into a
 * JsonObjectBuilder, 4 passes a click-track listener on, and 5 updates a replay strategy. Any
 * other kind builds an object from an auction source. Branches without their own return end at
 * return Unit.
 */
package app.expandable

import com.appodeal.ads.I3_2
import com.appodeal.ads.W0_2
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.i2
import com.appodeal.ads.o1_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.n_2
import java.math.BigDecimal
import java.util.Date
import org.zaldetra.sdk.adapter.AdAuctionParamSource
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.AdUnitInfo
import org.zaldetra.sdk.stats.models.BidType
import org.json.JSONArray
import org.json.JSONObject

class AdInfoLambda(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // ExpandableExtension.restoreState feeds this branch positions from 0 until
                // itemCount, so p1 arrives as a boxed Int, and its mapNotNull drops positions
                // whose item is null.
                val position = (p1 as Number).toInt()
                return (target as ExpandableExtension).fastAdapter.getItem(position)
            }
            1 -> {
                p1 as String
                return runCatching {
                    // A missing key makes opt return null, which lands in else and gives null, and
                    // runCatching turns any getter failure into null as well. A BigDecimal such as
                    // 1.5 gives the pair (key, 1.5); a Long or Double value matches no branch and
                    // also gives null.
                    when (val value = (target as JSONObject).opt(p1)) {
                        is String -> p1 to (target as JSONObject).getString(p1)
                        is Int -> p1 to (target as JSONObject).getInt(p1)
                        is BigDecimal -> p1 to value.toDouble()
                        is Boolean -> p1 to (target as JSONObject).getBoolean(p1)
                        is JSONObject -> p1 to (target as JSONObject).getJSONObject(p1)
                        is JSONArray -> p1 to (target as JSONObject).getJSONArray(p1)
                        else -> null
                    }
                }.getOrNull()
            }
            2 -> {
                p1 as JsonObjectBuilder
                p1.run {
                    (target as Ad).run {
                        hasValue("network_name", networkName)
                        hasValue("dsp_name", dsp)
                        hasValue("ad_unit_id", adUnit.uid)
                        hasObject("credentials", adUnit.extra)
                    }
                }
            }
            3 -> {
                p1 as JsonObjectBuilder
                p1.run {
                    (target as AdUnitInfo).run {
                        runCatching {
                            hasValue("network_name", demandId)
                            hasValue("ad_load_state", status)
                            // Written as true only when bidType equals BidType.RTB.code.
                            hasValue("bidding", bidType == BidType.RTB.code)

                            val startMs = fillStartTs
                            val finishMs = fillFinishTs
                            // Latency stays null unless both fill timestamps are set; otherwise
                            // their difference is divided by 1000 before it is written.
                            val latencyMs =
                                if (startMs != null && finishMs != null) finishMs - startMs else null
                            hasValue("latency", latencyMs?.div(1000))
                            hasValue("error", errorMessage)
                            // runCatching wraps the whole block, so a failure here or earlier
                            // leaves the fields already written in the builder and skips the rest.
                            hasObject("credentials", JSONObject(ext.orEmpty()))
                        }
                    }
                }
            }
            4 -> {
                p1 as UnifiedAdCallbackClickTrackListener
                val owner = target as o1_2
                val tracker: I3_2 = W0_2.c()
                val adObject: i2 = owner.a
                tracker.e(adObject.a, adObject, adObject.r, p1)
            }
            5 -> {
                p1 as Date
                (target as ReplayIntegration).run {
                    val strategy: n_2? = m
                    if (strategy != null) {
                        // The value from j() must be non-null or !! throws; o() receives it plus
                        // one, then m is read again before p() gets the date.
                        val segmentId = (strategy as io.sentry.android.replay.capture.e).j()!!
                        strategy.o(segmentId + 1)
                    }
                    val current: n_2? = m
                    if (current != null) {
                        (current as io.sentry.android.replay.capture.e).p(p1)
                    }
                }
            }
            else -> {
                val source = p1 as AdAuctionParamSource
                // Any kind outside 0 to 5 reaches here: the activity comes from target, the ad
                // unit comes from the argument, and the new object is returned.
                return org.zaldetra.vungle.impl.f_2((target as AdAuctionParamSource).activity, source.adUnit)
            }
        }
        return Unit
    }
}
