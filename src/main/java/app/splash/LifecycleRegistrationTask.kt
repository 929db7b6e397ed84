package app.splash

import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.BillingManager
import com.sylerel.medical.app.application.MyApplication

/**
 * Ties billing to the process lifecycle and reports whether the app state is ready.
 */
fun registerProcessLifecycleObserver(): Boolean {
  val lifecycle = ProcessLifecycleOwner.get().lifecycle
  val billingManager = BillingManager.geInstance()
  lifecycle.addObserver(billingManager)
  return MyApplication.instance().appState().isReady()
}
