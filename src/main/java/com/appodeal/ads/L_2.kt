package com.appodeal.ads

import android.content.Context

/**
 * The app's context module (filed under this package): hands the application context to the
 * component.
 */
class L_2(@JvmField val b_4: Context)
