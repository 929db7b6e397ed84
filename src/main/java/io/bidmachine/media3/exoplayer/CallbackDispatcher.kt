/*
 * Adapts one object to a dozen single-method callback interfaces from the player, download,
 * decoder, error-reporting, activity-result and preference code, so one instance can be handed to
 * whichever of them a caller needs. Each callback casts the stored target to the type it expects.
 * It then either forwards the target, with the callback's arguments, to a static helper, or acts
 * on it directly. Only invoke reads kind. Every other callback assumes the instance was built with
 * a matching target, and a mismatch surfaces as a ClassCastException only when that callback
 * fires.
 */
package io.bidmachine.media3.exoplayer

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.preferences.offlineimages.OfflineImagesPreference
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.bidmachine.Executable
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.decoder.DecoderOutputBuffer
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.offline.DownloadManager
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil
import io.bidmachine.media3.extractor.Extractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.nativead.view.NativeMediaView
import io.sentry.K0_2
import io.sentry.L0
import io.sentry.M1_2
import io.sentry.clientreport.DiscardReason
import io.sentry.k1_2
import java.util.HashSet

class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : ListenerSet.Event<Any>,
    Consumer<Any>,
    RequirementsWatcher.Listener,
    ExtractorsFactory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    Executable<Any>,
    L0,
    ActivityResultCallback<Any?>,
    Preference.OnPreferenceClickListener {

    /**
     * Records the captured envelope as lost because of a network error.
     */
    fun recordNetworkError() {
        // Both casts are non-null, so a null target, or fields c and d of other types, throw
        // before anything is recorded.
        val callback = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.f_2
        (callback.c as io.sentry.transport.b).g.d_3.clientReportRecorder
            .n(DiscardReason.NETWORK_ERROR, callback.d as k1_2<*>)
    }

    /**
     * kind 0 passes target as a DeviceInfo, 1 passes it as-is, and any other value, negatives
     * included, passes it as a VideoSize.
     */
    override fun invoke(listener: Any?) = when (kind) {
        0 -> t_2.b.d(target as DeviceInfo?, listener as Player.Listener?)
        1 -> t_2.b.h(target as t_2.b?, listener as Player.Listener?)
        else -> t_2.b.e(target as VideoSize?, listener as Player.Listener?)
    }

    override fun accept(value: Any?) {
        DefaultDrmSession.a(target as Exception?, value as DrmSessionEventListener.EventDispatcher?)
    }

    override fun createExtractors(): Array<Extractor> =
        DefaultMediaSourceFactory.a(target as Format?)

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory?, definition)

    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        (target as io.bidmachine.media3.extractor.text.cea.b).releaseOutputBuffer(buffer as io.bidmachine.media3.extractor.text.cea.b.b_2)
    }

    override fun execute(task: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as HashSet<NativeMediaView>).add(task as NativeMediaView)
    }

    // Resets the scope only while it still holds the captured value
    override fun c(session: K0_2) {
        val captured = target as M1_2?
        synchronized(session.m) {
            // Reference equality is used, so an equal but distinct object does not trigger the
            // reset.
            if (session.a === captured) {
                session.a()
            }
        }
    }

    override fun onRequirementsStateChanged(requirements: RequirementsWatcher, notMetRequirements: Int) {
        DownloadManager.b(target as DownloadManager?, requirements, notMetRequirements)
    }

    override fun createExtractors(
        uri: Uri?,
        responseHeaders: Map<String?, List<String?>?>?,
    ): Array<Extractor> = io.bidmachine.media3.extractor.e.a(this, uri, responseHeaders)

    override fun onActivityResult(result: Any?) {
        result as ActivityResult
        // Cancelled results and results without intent data leave the search untouched.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            var text = ""
            // Nulls are dropped and the results are joined with a comma and space, e.g.
            // ["monarch", "swallowtail"] gives "monarch, swallowtail"; a missing extra leaves text
            // empty.
            result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.filterNotNull()?.apply {
                text = joinToString(separator = ", ")
            }
            if (text.isNotEmpty()) {
                val itemsListActivity = target as ItemsListActivity
                // The search view sits in the layout, not in a menu item: it is opened in place.
                itemsListActivity.searchView?.isIconified = false
                // Passing false shows the query without submitting it, so the reload is started
                // explicitly on the next line.
                itemsListActivity.searchView?.setQuery(text, false)
                // Loader id 0 is restarted, dropping its previous load, with arguments built from
                // the spoken text and the activity as the loader callbacks.
                itemsListActivity.supportLoaderManager.restartLoader(0, itemsListActivity.viewModel.buildSearchArgs(text), itemsListActivity)
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val offlineImagesPreference = target as OfflineImagesPreference
        offlineImagesPreference.persistBoolean(false)
        val context: Context = offlineImagesPreference.context
        PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromSettings, context)
        // Returning false reports the click as not handled, so the preference's default click
        // behaviour still runs.
        return false
    }
}
