package app.about.clicks

import android.view.View
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import app.utils.CommonUtils
import web.LinkDialog

/**
 * Options come in pairs (0/1, 2/3, 4/5, 6/7) that share one action; any other value falls through
 * to activity.handleAboutAction().
 */
class AboutLinkClickListener(val activity: AboutActivity, val option: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        when (option) {
            0, 1 -> {
                val linkDialog = LinkDialog(activity)
                // Any non-zero StaticData.theme opens the dialog in dark mode.
                linkDialog.setDarkTheme(StaticData.theme != 0)
                linkDialog.openUrl("file:///android_asset/privacy.html")
            }

            2, 3 -> {
                CommonUtils.openPlayStoreApp(activity)
            }

            4, 5 -> {
                CommonUtils.openDeveloperPage(activity)
            }

            6, 7 -> {
                val linkDialog = LinkDialog(activity)
                linkDialog.setDarkTheme(StaticData.theme != 0)
                linkDialog.openUrl("file:///android_asset/open_source_licenses.html")
            }

            else -> activity.handleAboutAction()
        }
    }
}
