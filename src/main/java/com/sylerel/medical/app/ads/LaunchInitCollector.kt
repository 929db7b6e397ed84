package com.sylerel.medical.app.ads

import android.content.Context
import com.sylerel.medical.app.application.MyApplication

internal class LaunchInitCollector(
    private val needConsentFormShow: Boolean,
    private val manager: AdsManager,
    private val context: Context
) {
    suspend fun run() {
        // Suspends until the flow completes; each emitted value is handled by
        // AdsInitCollector with the consent and manager settings.
        MyApplication.locator.getApplication().connectivity.connectedFlow
            .collect(AdsInitCollector(needConsentFormShow, manager, context))
    }
}
