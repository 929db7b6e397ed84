/*
 * This splash-stage activity suppresses in-app messages on creation and may take a language and a
 * follow-up page from the launching intent. It then builds its two view models and, once resumed,
 * starts BillingZipSetup with itself. The init block sets step to 1, next to empty and a
 * StatusReceiver built with 1 before onCreate runs.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import app.util3.Logger2
import app.premium.PremiumViewModel
import app.splash.BillingZipSetup
import app.splash.FirstPrepareViewModel
import app.splash.SplashActivity
import app.connectivity.StatusReceiver

class FirstPrepare: SplashActivity() {

    /**
     * Both lateinit fields are assigned in onCreate and must not be read before it runs.
     */
    lateinit var premiumViewModel: PremiumViewModel
    lateinit var firstPrepareViewModel: FirstPrepareViewModel

    init {
        step = 1
        next = ""
        statusReceiver = StatusReceiver(this, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TrackerUtils.setInAppMessagesSuppressed(true)

        val bundle = intent.extras
        // page_internal_url is read only when lang_code is present, so an intent carrying just the
        // URL leaves next empty.
        if (bundle != null && bundle.containsKey("lang_code")) {
            val langCode = bundle.getString("lang_code", StaticData.DEFAULT_LANG)
            // только проверка уровня логирования, без вывода
            if (Logger2.isLoggable(Log.DEBUG)) {
            }
            val nextTarget2 = bundle.getString("page_internal_url", "")

            next = nextTarget2
            StaticData.setLang(this, langCode!!)

        }

        val viewModelProvider = ViewModelProvider(this)

        premiumViewModel = viewModelProvider[PremiumViewModel::class.java]
        firstPrepareViewModel = viewModelProvider[FirstPrepareViewModel::class.java]

        // launchWhenResumed waits until the activity reaches RESUMED and suspends the block while
        // the activity is below that state.
        lifecycleScope.launchWhenResumed { BillingZipSetup(this@FirstPrepare).start() }
    }


}
