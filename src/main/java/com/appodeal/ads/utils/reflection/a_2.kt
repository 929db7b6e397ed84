package com.appodeal.ads.utils.reflection

import android.content.Context
import android.widget.Toast
import com.sylerel.medical.app.application.MyApplication
import org.greenrobot.eventbus.EventBus

/**
 * The app's service locator: the application context, the application as the component that
 * holds the app-wide services, string lookup, the event bus and short messages.
 */
class a_2(val kind: Int) {
    val contextM: Context
        get() = MyApplication.instance

    fun e(): Context = contextM

    fun getApplication(): MyApplication = MyApplication.instance

    fun g(resId: Int, vararg args: Any?): String = Companion.g(resId, *args)

    companion object {
        fun e(): Context = MyApplication.instance

        @JvmStatic
        fun d(): MyApplication = MyApplication.instance

        fun g(resId: Int, vararg args: Any?): String = e().getString(resId, *args)

        @JvmStatic
        fun h(): EventBus = EventBus.getDefault()

        /** Shows [message] as a short toast; [source] is whoever asks. */
        @JvmStatic
        fun i(source: Any?, message: String) {
            Toast.makeText(e(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
