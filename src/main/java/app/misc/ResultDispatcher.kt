/*
 * Bundles several unrelated one-argument actions behind one function object. The selector picks
 * the branch, and the branch decides how first, second and the call argument are cast. The
 * branches handle a rewarded-ad success, routing a deep link to an activity, inserting a feedback
 * row inside a transaction, forwarding an adapter item click, a filter predicate that rejects the
 * first equal value, and removing a posted callback. One more branch completes a future from a
 * deferred. Each cast assumes the instance was built with matching arguments for its selector; a
 * mismatch throws ClassCastException when the action is invoked.
 */
package app.misc

import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import app.deeplink.DeepLinkRoute
import app.detail2.ClassificationAdapter
import app.detail2.ClassificationViewHolder
import app.util3.Logger2 as Logger
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.ui.deeplinks.DeepLinkActivity
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import feedback2.DalriDexDao
import feedback2.RecognitionInsertAdapter
import feedback2.UserFeedbackEntity
import io.bidmachine.media3.exoplayer.offline.f_2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import premium.PremiumLauncher
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback that runs one of several actions chosen by [selector].
 */
class ResultDispatcher(
    private val first: Any?,
    private val second: Any?,
    private val selector: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Selectors 0 to 5 each return from their own branch, and any other value falls through to
        // the future completion at the end. There getCompleted throws if the deferred has not
        // finished or has failed, and that exception completes the future exceptionally.
        when (selector) {
            0 -> {

                // Selector 0 expects the call argument to be a RewardItem, first to be the ad
                // place and second to be a no-argument callback, which runs after the success is
                // tracked.
                val rewardItem = value as RewardItem

                if (Logger.isLoggable(Log.DEBUG)) rewardItem.toString()

                TrackerUtils.rewarded_ads_success((first as AdsManager.Companion.Place).id)

                (second as () -> Unit)()
                return Unit
            }

            1 -> {

                // A link from the dynamic-link data takes priority. The intent's own data is used
                // only when that data or its link is null, and link can still end up null.
                val link: Uri? = (value as PendingDynamicLinkData?)?.link ?: (first as Intent).data

                val activity = second as DeepLinkActivity

                if (Logger.isLoggable(Log.DEBUG)) link.toString()

                // Each route registers its path with its ordinal as the match code, so a match
                // result indexes straight back into DeepLinkRoute.values().
                val matcher = UriMatcher(UriMatcher.NO_MATCH)
                for (route in DeepLinkRoute.values()) {
                    matcher.addURI("links.example", route.path, route.ordinal)
                }

                // Pack the matched route and its arguments into a bundle
                val bundle = Bundle()
                if (link != null) {
                    val match = matcher.match(link)
                    var route = DeepLinkRoute.HOME
                    var code = 0
                    // An unmatched link keeps code 0, and its route stays HOME, so no route
                    // arguments are added.
                    if (match != -1) {
                        route = DeepLinkRoute.values()[match]
                        code = match
                    }
                    bundle.putInt("link", code)
                    when (route) {
                        DeepLinkRoute.HOME -> {
                        }

                        DeepLinkRoute.PREMIUM_BAY_ACTIVITY -> {
                            bundle.putString("saleid", link.lastPathSegment)
                        }

                        // This needs at least three path segments; with fewer, the indexing
                        // throws. The second segment is the language code, and the third is run
                        // through URLDecoder with UTF-8, which also turns plus signs into spaces.
                        DeepLinkRoute.SPECIFIC -> {
                            val pathSegments = link.pathSegments
                            bundle.putString("page_lang_code", pathSegments[1])
                            bundle.putString(
                                "page_internal_url",
                                URLDecoder.decode(pathSegments[2], StandardCharsets.UTF_8.toString())
                            )
                        }
                    }
                }

                Logger.isLoggable(Log.DEBUG)

                var target = DeepLinkRoute.HOME
                // The code is read back with -1 as the default. A null link never stored a code,
                // so the target stays HOME; an out-of-range code leaves it at HOME too.
                val index = bundle.getInt("link", -1)
                if (index > -1 && index < DeepLinkRoute.values().size) {
                    target = DeepLinkRoute.values()[index]
                }

                if (Logger.isLoggable(Log.DEBUG)) target.toString()

                when (target) {
                    DeepLinkRoute.HOME -> {
                        activity.startActivity(Intent(activity, FirstPrepare::class.java))
                    }

                    DeepLinkRoute.PREMIUM_BAY_ACTIVITY -> {
                        val saleId = bundle.getString("saleid")
                        activity.startActivity(PremiumLauncher.createIntent(activity, "from_deep_link", saleId))
                    }

                    DeepLinkRoute.SPECIFIC -> {
                        val langCode = bundle.getString("page_lang_code")
                        val pageUrl = bundle.getString("page_internal_url")
                        val intent = Intent(activity, FirstPrepare::class.java)
                        if (langCode != null) {
                            intent.putExtra("lang_code", langCode)
                        }
                        if (pageUrl != null) {
                            intent.putExtra("page_internal_url", pageUrl)
                        }
                        activity.startActivity(intent)
                    }
                }
                // The deep-link activity finishes after starting its target, whichever route was
                // taken.
                activity.finish()
                return Unit
            }

            2 -> {
                val entity = second as UserFeedbackEntity
                val dao = first as DalriDexDao
                val db: RoomDatabase = dao.database as DalriDexDatabase_Impl
                // Room's check that no suspending transaction is open on this thread comes before
                // the blocking transaction. If the insert throws, setTransactionSuccessful is
                // skipped and endTransaction in finally rolls the insert back.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    (dao.insertAdapter as RecognitionInsertAdapter).insert(entity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }

            3 -> {
                val position = (first as ClassificationViewHolder).bindingAdapterPosition
                // bindingAdapterPosition is NO_POSITION while the holder is not bound to an
                // adapter position, and this check keeps -1 from indexing the item list.
                if (position != RecyclerView.NO_POSITION) {
                    val item = (second as ClassificationAdapter).items[position]
                    second.onEntityClick.invoke(item)
                }
                return Unit
            }

            4 -> {
                // Sequence.minus(element): drops only the first element equal to second.
                val removed = first as Ref.BooleanRef
                // The caller's ref starts false. The first value equal to second flips it and is
                // rejected; every later value, equal or not, is kept.
                if (!removed.element && value == second) {
                    removed.element = true
                    return false
                }
                return true
            }

            5 -> {
                // On cancellation the pending resume block is taken off the main handler.
                (first as android.os.Handler).removeCallbacks(second as f_2)
                return Unit
            }
        }
        // Deferred.asCompletableFuture(): completes the future with the deferred's result.
        @OptIn(ExperimentalCoroutinesApi::class)
        try {
            (first as CompletableFuture<Any?>).complete((second as Deferred<*>).getCompleted())
        } catch (t: Throwable) {
            (first as CompletableFuture<*>).completeExceptionally(t)
        }
        return Unit
    }
}
