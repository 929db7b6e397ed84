/*
 * Routes a tap on a navigation drawer entry by its numeric identifier. Ids 0, 1, 2 and 100 switch
 * the list: each stores the id in selectedMenuItemId, rebuilds the options menu and marks the
 * entry selected. Id 0 then reloads through loadCategory in a coroutine, while 1, 2 and 100
 * restart loader 0 with the activity as callbacks. Ids 4, 6 and 15 only build an Intent, which is
 * started once at the end. Other ids share the app, send an email, open the award fragment, open
 * the store or do nothing, and the listener always returns false.
 */
package app.detail.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.drawer.DrawerEntry
import app.ui.drawer.DrawerItemBase
import app.util2.AppUtils
import app.common.AdUtils
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.launch

class DrawerItemClickListener(val activity: BaseItemListActivity) : (View?, DrawerItemBase<*>, Int) -> Boolean {

    override fun invoke(p1: View?, p2: DrawerItemBase<*>, p3: Int): Boolean {
        var intent: Intent? = null
        // Unchecked cast: an item that is not a DrawerEntry throws ClassCastException before any
        // branch runs.
        val drawerEntry = p2 as DrawerEntry
        when (drawerEntry.identifier) {
            0L -> {
                activity.selectedMenuItemId = drawerEntry.identifier
                activity.invalidateOptionsMenu()
                activity.drawerSliderView?.setSelection(drawerEntry.identifier, false)
                // All entries again, also after the categories were listed.
                activity.lifecycleScope.launch { RetryContinuation(activity).run() }
            }
            1L -> {
                activity.selectedMenuItemId = drawerEntry.identifier
                activity.invalidateOptionsMenu()
                activity.drawerSliderView?.setSelection(drawerEntry.identifier, false)
                // restartLoader replaces any existing loader with id 0, so the activity's loader
                // callbacks run again and can read the id just stored in selectedMenuItemId.
                activity.supportLoaderManager.restartLoader(0, null, activity)
            }
            2L -> {
                activity.selectedMenuItemId = drawerEntry.identifier
                activity.invalidateOptionsMenu()
                activity.drawerSliderView?.setSelection(drawerEntry.identifier, false)
                activity.supportLoaderManager.restartLoader(0, null, activity)
            }
            // Id 11 only calls openWelreRa and leaves the selection and the options menu as they
            // were.
            11L -> activity.openWelreRa()
            100L -> {
                activity.selectedMenuItemId = drawerEntry.identifier
                activity.invalidateOptionsMenu()
                activity.drawerSliderView?.setSelection(drawerEntry.identifier, false)
                activity.supportLoaderManager.restartLoader(0, null, activity)
            }
            4L -> {
                intent = Intent(activity, AboutActivity::class.java)
            }
            6L -> {
                // Cleared before settings opens, so a value left over from an earlier visit does
                // not carry into this one.
                StaticData.isSettingsChangeNeedRestartApp = false
                intent = Intent(activity, SettingsActivity::class.java)
            }
            10L -> {
                TrackerUtils.shareApp()
                AppUtils.shareLink(activity, AppLocator.string(R.string.share_app_title))
            }
            12L -> {
                // Launched in the activity's lifecycle scope because showing the award screen is a
                // suspend call, so it is cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    ShowFragmentCoroutine(
                        activity
                    ).run()
                }
            }
            15L -> {
                intent = Intent(activity.baseContext, ImageRecognitionActivity::class.java)
                intent.putExtra("extra_add_new_photo", false)
            }
            // Ids 8, 9 and 14 are matched but do nothing.
            8L -> {
            }
            9L -> {
            }
            7L -> {
                AdUtils.sendEmail(activity, activity.getString(R.string.emailSupport), activity.getString(R.string.app_name), "menu", activity.getString(R.string.changeEmail))
            }
            14L -> {
            }
            else -> {
                // Every id not matched above casts the activity to ItemsListActivity, even ids
                // other than 1000 and 1002. A host that is another BaseItemListActivity subclass
                // therefore throws ClassCastException here.
                val itemsListActivity = activity as ItemsListActivity
                if (drawerEntry.identifier == 1000L) {
                    PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromMenu, itemsListActivity)
                } else if (drawerEntry.identifier == 1002L) {
                    // Shadows the outer intent, so this store page is started inside the try below
                    // and never by the final startActivity.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + itemsListActivity.getString(R.string.devPlay)))
                    // Limiting the intent to the store app's package makes the start fail instead
                    // of opening another handler when that app is missing. The catch turns that
                    // failure into a toast.
                    intent.setPackage("com.android.vending")
                    try {
                        itemsListActivity.startActivity(intent)
                    } catch (ex: Exception) {
                        AppLocator.toast(MyApplication.locator, AppUtils.getErrorMessage(ex))
                    }
                }
            }
        }
        // Only ids 4, 6 and 15 assign the outer intent, so only those taps reach this start.
        if (intent != null) activity.startActivity(intent)
        return false
    }
}
