/*
 * Hosts the preference fragment and sends toolbar up and the back gesture through a single close
 * method, which either finishes the screen or clears StaticData's restart flag and asks the
 * application to restart.
 */
package com.sylerel.medical.app.ui.settingscreen

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData

/**
 * The settings screen: font size, language and offline images (res/xml/preferences.xml). Leaving
 * it restarts the app when a change made here needs it.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate so the stored theme is set before the window and views are
        // created.
        StaticData.initialize(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would throw that restored one away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        close()
        return true
    }

    private fun close() {
        if (StaticData.isSettingsChangeNeedRestartApp) {
            // Cleared first so this flag does not cause a second restart later in the same
            // process.
            StaticData.isSettingsChangeNeedRestartApp = false
            MyApplication.instance.restartApp(this)
        } else {
            finish()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
        }
    }
}
