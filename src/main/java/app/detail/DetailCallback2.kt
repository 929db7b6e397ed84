/*
 * Routes one callback value by a fixed kind: kind 0 treats it as a message string for
 * AppLocator.toast, and any other kind treats it as a Throwable passed to ShowErrorLambda.
 */
package app.detail

import androidx.lifecycle.lifecycleScope
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.launch

class DetailCallback2(private val context: AbstractDetailActivity,private val kind:Int) : Function1<Any?,Unit>{
    override fun invoke(p1: Any?) {
        when(kind) {

            0 -> {
                AppLocator.toast(MyApplication.Companion,
                    (p1 as String)
                )
            }
            else -> {
                // The error is handled in a coroutine on the activity's lifecycle scope. A value
                // of the wrong type for its kind fails the cast with ClassCastException.
                context.lifecycleScope.launch {
                    ShowErrorLambda(p1 as Throwable).run()
                }
            }

        }

    }

}
