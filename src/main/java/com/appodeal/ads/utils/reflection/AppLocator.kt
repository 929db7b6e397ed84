/*
 * Every accessor reads MyApplication.instance at call time rather than caching it, and the
 * instance and companion forms return the same objects.
 */
package com.appodeal.ads.utils.reflection

import android.content.Context
import android.widget.Toast
import com.sylerel.medical.app.application.MyApplication
import org.greenrobot.eventbus.EventBus

/**
 * The app's service locator: the application context, the application as the component that
 * holds the app-wide services, string lookup, the event bus and short messages.
 */
class AppLocator(val kind: Int) {
    val contextM: Context
        get() = MyApplication.instance

    fun context(): Context = contextM

    fun getApplication(): MyApplication = MyApplication.instance

    fun string(resId: Int, vararg args: Any?): String = Companion.string(resId, *args)

    companion object {
        fun context(): Context = MyApplication.instance

        @JvmStatic
        fun application(): MyApplication = MyApplication.instance

        // Uses the resources of the application context, so formatting follows the application
        // configuration rather than that of any activity.
        fun string(resId: Int, vararg args: Any?): String = context().getString(resId, *args)

        @JvmStatic
        fun eventBus(): EventBus = EventBus.getDefault()

        /** Shows [message] as a short toast; [source] is whoever asks. */
        @JvmStatic
        fun toast(source: Any?, message: String) {
            // Uses the application context, so no activity is needed; as with any Toast, call it
            // on a thread that has a Looper.
            Toast.makeText(context(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
