/*
 * Shows the About screen: onCreate prepares StaticData, inflates the layout, sets up a toolbar
 * with an up arrow, fills in the version text and gives ten views a debounced click listener each.
 * attachBaseContext runs before onCreate, so the layout is inflated with the context returned by
 * LocaleHelper. The up arrow is handled in onOptionsItemSelected.
 */
package com.sylerel.medical.app.ui.aboutscreen

import app.about.clicks.AboutLinkClickListener

import views.ViewClickUtils

import app.common.AdUtils

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class AboutActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // StaticData.initialize runs before super.onCreate so whatever it sets up is in place before the
        // activity restores state or inflates its layout.
        StaticData.initialize(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aboutscreen_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The !! requires the layout to hold the toolbar view; without it this throws as the
        // screen starts.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.About)
        findViewById<TextView>(R.id.ver_app_txt)?.let {
            // The version resource is a format pattern that the literal version text is
            // substituted into; a layout without ver_app_txt skips this.
            it.text = String.format(getString(R.string.version), "1.0.49.214")
        }

        // Each image and its text label get their own listener, with indexes 0 to 9 and the same
        // debounce value of 1000. The safe call skips views missing from the layout.
        findViewById<View>(R.id.privacy_policy_img)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 0)) }
        findViewById<View>(R.id.privacy_policy_txt)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 1)) }
        findViewById<View>(R.id.app_in_google_play_img)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 2)) }
        findViewById<View>(R.id.app_in_google_play_txt)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 3)) }
        findViewById<View>(R.id.our_app_in_google_play_img)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 4)) }
        findViewById<View>(R.id.our_app_in_google_play_txt)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 5)) }
        findViewById<View>(R.id.open_sources_licenses_img)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 6)) }
        findViewById<View>(R.id.open_sources_licenses_txt)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 7)) }
        findViewById<View>(R.id.contact_us_img)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 8)) }
        findViewById<View>(R.id.contact_us_txt)?.let { ViewClickUtils.setDebouncedClickListener(it, 1000, AboutLinkClickListener(this, 9)) }
    }

    fun contactSupport() {
        val supportEmail = this.getString(R.string.emailSupport)
        val subject = this.getString(R.string.app_name)

        // Passes the support address, the app name as subject, the tag "about" and the changeEmail
        // text to AdUtils.sendEmail.
        AdUtils.sendEmail(this, supportEmail, subject, "about", this.getString(R.string.changeEmail))
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
        // Runs after the base context is attached, so the activity works on the context returned
        // by LocaleHelper.
        SplitCompat.installActivity(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow enabled in onCreate finishes the activity and reverses any shared
                // element transition; other items fall through to the default handling.
                supportFinishAfterTransition()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
