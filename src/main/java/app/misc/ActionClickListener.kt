/*
 * Handles many unrelated clicks with one listener class: the action code chosen at construction
 * picks a branch, and that branch casts owner to the type it needs. The branches dismiss dialogs,
 * export a PDF, send feedback, navigate, hand clicks to ad and player view helpers, open a detail
 * screen, toggle favorites, and close the premium screen. Nothing checks the owner type before the
 * click, so an owner that doesn't match its code throws ClassCastException only when tapped. Any
 * code outside 0 to 19 falls into the else branch, which expects a PremiumBayActivity.
 */
package app.misc

import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.auth.ReportReason
import app.billing.ActionRunnable
import app.detail.AbstractDetailActivity
import app.welrera.WelreRaDialog
import feedback.FeedbackDialog
import app.ui.list.DefinitionRowViewHolder
import app.ui.list.DefinitionWithPreviewViewHolder
import app.ui.list.TitleRowViewHolder
import app.ui.list.TitleWithPreviewFrameViewHolder
import app.ui.list.TitleWithPreviewViewHolder
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appodeal.ads.n0_2
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.media3.ui.j_2

/**
 * The action code fixes what owner must be; each listener instance keeps one pairing for its whole
 * life.
 */
class ActionClickListener(
    private val owner: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (owner as Dialog).dismiss()
            1 -> (owner as AbstractDetailActivity).exportPdf()
            2 -> {
                val feedback = owner as FeedbackDialog
                // The dialog is marked submitted before the taskId check, so a missing taskId
                // leaves it marked submitted, with no request sent and the dialog still open.
                feedback.submitted = true
                val taskId = feedback.arguments?.getString("taskId") ?: return
                // Missing arguments or a missing flag count as a thumbs-down, false.
                val isUseful = feedback.arguments?.getBoolean("thumbsUp") ?: false

                // Free text is sent only for the OTHER reason; every other reason sends null
                // details.
                val otherText = if (feedback.selectedReason == ReportReason.OTHER) {
                    feedback.otherReasonEditText.text.toString()
                } else {
                    null
                }

                val request = FeedbackRequest(
                    taskId = taskId,
                    thumbsUp = isUseful,
                    reportReason = feedback.selectedReason,
                    otherReasonDetails = otherText
                )

                // If viewModel is null, no request goes out, but the dialog is still dismissed.
                feedback.viewModel?.invoke(request)
                feedback.dismiss()
            }
            3 -> Navigation.findNavController(view).navigate(owner as NavDirections)
            4 -> MaxNativeAdView.b(owner as MaxNativeAd, view)
            5 -> {
                val vpa = owner as VideoPlayerActivity
                val videoView = vpa.c
                // The position is 0 when there is no video view or it is not playing.
                val position = if (videoView != null && videoView.isPlaying) {
                    videoView.currentPosition
                } else 0
                vpa.d?.c(position, false)
                // Posts ActionRunnable with code 15 for the same activity to the UI thread, after
                // the position call above.
                vpa.runOnUiThread(ActionRunnable(vpa, 15))
            }
            6 -> (owner as n0_2).f.invoke()
            // The picker's header toggle action, run through the picker's own toggle button.
            7 -> (owner as MaterialDatePicker<*>).requireView()
                .findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            // Codes 8 to 12 pass the clicked view to static helpers on the owner's own type.
            8 -> PlayerControlView.b(owner as PlayerControlView, view)
            9 -> PlayerControlView.a_2.b(owner as PlayerControlView.a_2, view)
            10 -> PlayerControlView.d.a(owner as PlayerControlView.d, view)
            11 -> PlayerControlView.g.b(owner as PlayerControlView.g, view)
            12 -> j_2.c(owner as j_2, view)
            13 -> {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - AbstractDetailActivity.lastClickTime < 1000L) return
                // The time is stored only when a tap gets through, so ignored taps don't extend
                // the window. Taps at 5000 and 5600 ms open one screen, and a tap at 6100 ms opens
                // another. The field is static, so the window is shared across every listener that
                // checks it.
                AbstractDetailActivity.lastClickTime = SystemClock.elapsedRealtime()
                val intent = Intent(view.context, DetailActivity::class.java)
                // The detail screen receives the Title id under the item_id extra.
                intent.putExtra("item_id", (owner as Title).id)
                view.context.startActivity(intent)
            }
            14 -> (owner as WelreRaDialog).dismiss()
            15 -> {
                // Codes 15 to 19 need a holder already bound to a title. Ids of zero or below are
                // left untouched, with no toast.
                val itemId = (owner as TitleRowViewHolder).title!!.id
                if (itemId <= 0) return
                // The returned flag is read as the new state: true shows the filled star and the
                // added message, false the empty star and the removed message.
                val isFav = Favorite.toggleFavorite(itemId, view.context)
                // Here the star is the holder's thumbnailView. Codes 16, 18 and 19 instead look up
                // imageViewTitleList inside the clicked view, so that view must contain it.
                val favorite = owner.thumbnailView
                if (!isFav) {
                    favorite.setImageResource(R.drawable.btn_star_big_off)
                    Toast.makeText(view.context, view.context.getString(R.string.deletefavorite), Toast.LENGTH_SHORT).show()
                } else {
                    favorite.setImageResource(R.drawable.btn_star_big_on)
                    Toast.makeText(view.context, view.context.getString(R.string.addfavorite), Toast.LENGTH_SHORT).show()
                }
            }
            16 -> {
                val itemId = (owner as TitleWithPreviewViewHolder).title!!.id
                if (itemId <= 0) return
                val isFav = Favorite.toggleFavorite(itemId, view.context)
                val imageView = view.findViewById<ImageView>(R.id.imageViewTitleList)
                if (!isFav) {
                    imageView.setImageResource(R.drawable.btn_star_big_off)
                    Toast.makeText(view.context, view.context.getString(R.string.deletefavorite), Toast.LENGTH_SHORT).show()
                } else {
                    imageView.setImageResource(R.drawable.btn_star_big_on)
                    Toast.makeText(view.context, view.context.getString(R.string.addfavorite), Toast.LENGTH_SHORT).show()
                }
            }
            // Same toggle as code 15, for a DefinitionRowViewHolder.
            17 -> {
                val drvh = owner as DefinitionRowViewHolder
                val itemId = drvh.title!!.id
                if (itemId <= 0) return
                val isFav = Favorite.toggleFavorite(itemId, view.context)
                val favoriteDrvh = drvh.thumbnailView
                if (!isFav) {
                    favoriteDrvh.setImageResource(R.drawable.btn_star_big_off)
                    Toast.makeText(view.context, view.context.getString(R.string.deletefavorite), Toast.LENGTH_SHORT).show()
                } else {
                    favoriteDrvh.setImageResource(R.drawable.btn_star_big_on)
                    Toast.makeText(view.context, view.context.getString(R.string.addfavorite), Toast.LENGTH_SHORT).show()
                }
            }
            18 -> {
                val itemId = (owner as DefinitionWithPreviewViewHolder).title!!.id
                if (itemId <= 0) return
                val isFav = Favorite.toggleFavorite(itemId, view.context)
                val imageView = view.findViewById<ImageView>(R.id.imageViewTitleList)
                if (!isFav) {
                    imageView.setImageResource(R.drawable.btn_star_big_off)
                    Toast.makeText(view.context, view.context.getString(R.string.deletefavorite), Toast.LENGTH_SHORT).show()
                } else {
                    imageView.setImageResource(R.drawable.btn_star_big_on)
                    Toast.makeText(view.context, view.context.getString(R.string.addfavorite), Toast.LENGTH_SHORT).show()
                }
            }
            19 -> {
                val itemId = (owner as TitleWithPreviewFrameViewHolder).title!!.id
                if (itemId <= 0) return
                val isFav = Favorite.toggleFavorite(itemId, view.context)
                val imageView = view.findViewById<ImageView>(R.id.imageViewTitleList)
                if (!isFav) {
                    imageView.setImageResource(R.drawable.btn_star_big_off)
                    Toast.makeText(view.context, view.context.getString(R.string.deletefavorite), Toast.LENGTH_SHORT).show()
                } else {
                    imageView.setImageResource(R.drawable.btn_star_big_on)
                    Toast.makeText(view.context, view.context.getString(R.string.addfavorite), Toast.LENGTH_SHORT).show()
                }
            }
            // The premium screen's close button.
            else -> {
                (owner as PremiumBayActivity).finish()
                // Reports the close as 0. The buy branch in ConfirmClickListener reports 1 to the
                // same tracker.
                TrackerUtils.premium_bay(0)
            }
        }
    }
}
