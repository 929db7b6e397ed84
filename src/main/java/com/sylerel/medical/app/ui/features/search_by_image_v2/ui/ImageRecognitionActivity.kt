/*
 * Hosts the image-recognition screens: it inflates the binding, attaches the navigation graph to
 * the nav host fragment, and routes both the toolbar's up arrow and the floating button through
 * one NavController. The floating button opens the upload destination. An intent extra can make
 * onCreate press that button once, on first creation only. The list destination is the only
 * top-level screen, so up from it finishes the activity, and up from anywhere else goes through
 * the controller.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.ui

import android.util.Log
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import imagerecognition.BaseActivity
import imagerecognition.ImageRecognitionNavListener
import extensions.setDebouncedClick as setSafeClickListener
import app.util3.Logger2
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.soft24hours.encyclopedia.butterflies.free.offline.databinding.IrActivityBinding

class ImageRecognitionActivity : BaseActivity() {

    var binding: IrActivityBinding? = null
    /**
     * Throws if read before onCreate inflates the binding or after onDestroy clears it.
     */
    private val b: IrActivityBinding get() = binding!!
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
        // SplitCompat.installActivity makes code and resources from installed Play feature splits
        // usable by this activity.
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log(Log.DEBUG)
        StaticData.initialize(this)
        super.onCreate(savedInstanceState)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = IrActivityBinding.inflate(layoutInflater)
        setContentView(b.root)

        // A missing intent and a missing extra both give false.
        val openCamera =
            intent?.getBooleanExtra("extra_add_new_photo", false) ?: false

        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // NavHostFragment и NavGraph цепляются руками (без авто-XML)
        val navHost = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        navController.addOnDestinationChangedListener(
            ImageRecognitionNavListener(this)
        )
        // The listener is added before the graph is set, so it also receives the graph's start
        // destination.
        navController.setGraph(
            R.navigation.nav_graph_ir,
            Bundle(),
        )

        // Only irListFragment counts as top-level, and the fallback returns false, so navigateUp
        // reports the case as unhandled when the controller cannot go up.
        val top = setOf(R.id.irListFragment)
        appBarConfiguration = AppBarConfiguration.Builder(top)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        b.fabAddQuestion.setSafeClickListener(1000) {
            navController.navigate(R.id.uploadFragment)
        }

        // The null check keeps a recreated activity from opening the upload screen again;
        // performClick runs the same listener as a real tap.
        if (savedInstanceState == null && openCamera) {
            b.fabAddQuestion.performClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // From irListFragment, up closes the activity; from uploadFragment, navigateUp pops back
        // toward the list.
        val atRoot = navController.currentDestination?.id == R.id.irListFragment
        if (atRoot) {
            finish()
            return true
        }
        return navController.navigateUp(appBarConfiguration)
    }
}
