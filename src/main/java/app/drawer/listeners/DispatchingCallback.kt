/*
 * Routes many unrelated callbacks through one class. Each interface method casts the two captured
 * values, first and second, to the types its static helper takes. It then forwards them along with
 * the callback's own arguments. Where one method signature serves several helpers, delegateEnum
 * picks the helper; the other callbacks ignore it. Nothing is checked at construction, so a wrong
 * pairing of values and code shows up as a ClassCastException only when the callback fires.
 */
package app.drawer.listeners

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MenuItem
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.bidmachine.AdRequest
import io.bidmachine.ApiRequest
import io.bidmachine.BidMachine
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam_dynamic.y_2
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import java.net.URLConnection
import kotlinx.coroutines.Deferred

/**
 * The codes each method reads are: invoke(listener) reads 4, 5, 7 to 13, 27 and 28; create reads
 * 14; then reads 16; get reads 19 to 25. Any other value takes that method's else branch. For
 * example, code 6 in invoke(listener) is handled as a bidmachine VideoSize event. One
 * invoke(listener: Any) implements both ListenerSet.Event interfaces.
 */
class DispatchingCallback(
    val first: Any,
    val second: Any,
    val delegateEnum: Int
) : Any(), OnApplyWindowInsetsListener, NavigationView.OnNavigationItemSelectedListener,
    CallbackToFutureAdapter.Resolver<Any>, OnConsentFormLoadSuccessListener, ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>, DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TrackInfo>,
    Continuation<Any, Any>, OnUserEarnedRewardListener, LazyValue<Any>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any> {
    /**
     * Treats first as the drawer slider view and second as the Context used for the padding
     * dimension. It copies the system window insets into drawer.i. When drawer.v is null, it pads
     * the recycler view. It then schedules a redraw, passes the insets to drawer.k and returns the
     * same insets object.
     */
    @Override
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val drawer = first as MaterialDrawerSliderView
        val context = second as Context
        // The Rect is created on the first pass only and reused on later inset dispatches.
        if (drawer.i == null) {
            drawer.i = Rect()
        }
        drawer.i?.set(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        )
        if (drawer.v == null) {
            if (drawer.y == null) {
                val recyclerView: View = drawer.recyclerView
                // The padding is the dimension plus the top inset: a dimension of 8 px and a 63 px
                // top inset give 71 px. The left, right and bottom padding stay as they are.
                val paddingTop = context.resources.getDimensionPixelSize(R.dimen.material_drawer_padding_top_bottom) +
                        insets.systemWindowInsetTop
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    paddingTop,
                    recyclerView.paddingRight,
                    recyclerView.paddingBottom
                )
            }
            // This check is independent of the top one. Because it reads paddingTop back, the top
            // padding set just above survives when both branches run.
            if (drawer.stickyFooterView == null) {
                val recyclerView: View = drawer.recyclerView
                val paddingBottom = context.resources.getDimensionPixelSize(R.dimen.material_drawer_padding_top_bottom) +
                        insets.systemWindowInsetBottom
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    paddingBottom
                )
            }
        }
        // With drawer.h null, the view is marked as drawing nothing itself, so Android may skip
        // its onDraw.
        drawer.setWillNotDraw(drawer.h == null)
        ViewCompat.postInvalidateOnAnimation(drawer)
        // drawer.k is called only when set, and it gets the unmodified insets.
        drawer.k?.invoke(insets)
        return insets
    }

    /**
     * The helper's Boolean is returned as whether the selection was handled.
     */
    @Override
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.a(first as NavController, second as NavigationView, item)
    }

    /**
     * first must be a Deferred, while second passes through uncast. CallbackToFutureAdapter keeps
     * the returned object as the future's tag.
     */
    @Override
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        return CoroutineAdapterKt.a(first as Deferred<*>, second, completer)
    }
    /**
     * first is the Activity and second the dismissal listener; the loaded form is passed along
     * with them.
     */
    @Override
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        ConsentManager.a(first as Activity, second as OnConsentFormDismissedListener, form)
    }

    /**
     * first is always the event time, and delegateEnum fixes the payload type of second. Codes 4
     * to 13 go to the exoplayer2 collector; 27, 28 and every other code go to the bidmachine
     * collector. For example, code 9 needs a TrackSelectionParameters.
     */
    @Override
    override fun invoke(listener: Any) {
        when (delegateEnum) {
            4 -> DefaultAnalyticsCollector.B(
                first as AnalyticsListener.EventTime,
                second as AudioAttributes,
                listener as AnalyticsListener
            )

            5 -> DefaultAnalyticsCollector.q0(
                first as AnalyticsListener.EventTime,
                second as PlaybackParameters,
                listener as AnalyticsListener
            )

            7 -> DefaultAnalyticsCollector.i0(
                first as AnalyticsListener.EventTime,
                second as TracksInfo,
                listener as AnalyticsListener
            )

            8 -> DefaultAnalyticsCollector.S(
                first as AnalyticsListener.EventTime,
                second as Player.Commands,
                listener as AnalyticsListener
            )

            9 -> DefaultAnalyticsCollector.n(
                first as AnalyticsListener.EventTime,
                second as TrackSelectionParameters,
                listener as AnalyticsListener
            )

            // Generics are erased, so only the List type is checked at runtime, not its elements.
            10 -> DefaultAnalyticsCollector.t(
                first as AnalyticsListener.EventTime,
                second as List<Nothing>,
                listener as AnalyticsListener
            )

            11 -> DefaultAnalyticsCollector.G(
                first as AnalyticsListener.EventTime,
                second as DeviceInfo,
                listener as AnalyticsListener
            )

            12 -> DefaultAnalyticsCollector.d0(
                first as AnalyticsListener.EventTime,
                second as Metadata,
                listener as AnalyticsListener
            )

            13 -> DefaultAnalyticsCollector.N(
                first as AnalyticsListener.EventTime,
                second as VideoSize,
                listener as AnalyticsListener
            )

            27 -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.k(
                first as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                second as io.bidmachine.media3.common.Player.Commands,
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )

            28 -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.A(
                first as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                second as CueGroup,
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )

            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.v(
                first as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                second as io.bidmachine.media3.common.VideoSize,
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
        }
    }

    /**
     * A null Parameters in first is forwarded as is. Code 14 pairs it with an IntArray in second,
     * and any other code pairs it with a String. The remaining arguments pass through unchanged.
     */
    override fun create(
        availableIndex: Int,
        group: TrackGroup,
        support: IntArray
    ): List<DefaultTrackSelector.TrackInfo> {
        return when (delegateEnum) {
            14 -> {
                DefaultTrackSelector.a(
                    first as DefaultTrackSelector.Parameters?,
                    second as IntArray,
                    availableIndex,
                    group,
                    support
                )
            }

            else -> {
                DefaultTrackSelector.d(
                    first as DefaultTrackSelector.Parameters?,
                    second as String,
                    availableIndex,
                    group,
                    support
                )
            }
        }
    }

    /**
     * The completed task goes in as the last argument, and the helper's result becomes the
     * continuation's result. Code 16 needs a ConfigFetchHandler with a HashMap; any other code
     * needs a ConfigRealtimeHttpClient with a second Task.
     */
    @Override
    override fun then(task: Task<Any>): Any? {
        return when (delegateEnum) {
            16 -> ConfigFetchHandler.d(first as ConfigFetchHandler, second as HashMap<*, *>, task)
            else -> ConfigRealtimeHttpClient.a(first as ConfigRealtimeHttpClient, second as Task<*>, task)
        }
    }

    /**
     * Ignores delegateEnum: first is the callback function, forwarded with the helper in second.
     */
    @Override
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        RewardedAdsHelperAdMob.forwardReward(
            first as Function1<*, *>,
            second as RewardedAdsHelperAdMob,
            rewardItem
        )
    }

    /**
     * Each call runs the selected helper again, and no result is kept here. Code 26, like any
     * unlisted code, takes the else branch, which needs a BMError in second.
     */
    override fun get(): Any? {
        return when (delegateEnum) {
            19 -> {
                AdRequest.a(first as String?, second as Double)
            }

            20 -> {
                AdRequest.g(first as AdRequest?, second as LazyValue<*>)
            }

            21 -> {
                io.bidmachine.e.c_2.g(first as io.bidmachine.e.c_2, second as io.bidmachine.e)
            }

            22 -> {
                ApiRequest.a(first as Throwable?, second as URLConnection)
            }

            23 -> {
                BidMachine.b(first as String?, second as List<*>)
            }

            24 -> {
                GAMLoader.e(first as NetworkAdUnit?, second as InternalGAMAd)
            }

            25 -> {
                y_2.d(first as y_2, second as String)
            }

            else -> {
                io.bidmachine.displays.c_2.a_2.c(first as io.bidmachine.displays.c_2.a_2?, second as BMError)
            }
        }
    }

    /**
     * Called when a listener iteration finishes. It ignores delegateEnum, treats first as the
     * exoplayer2 collector and second as a possibly null Player, and forwards the event flags.
     */
    @Override
    override fun invoke(listener: Any, flags: FlagSet) {
        DefaultAnalyticsCollector.T(
            first as DefaultAnalyticsCollector,
            second as Player?,
            listener as AnalyticsListener,
            flags
        )
    }
}
