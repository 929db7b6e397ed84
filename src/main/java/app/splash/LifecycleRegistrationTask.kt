/*
 * Registers the BillingManager singleton as an observer of the process-wide lifecycle, then
 * returns the result of afterStaticDataLoaded().
 */
package app.splash

import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.BillingManager
import com.sylerel.medical.app.application.MyApplication

fun registerProcessLifecycleObserver(): Boolean {
  val lifecycle = ProcessLifecycleOwner.get().lifecycle
  val billingManager = BillingManager.getInstance()
  lifecycle.addObserver(billingManager)
  return MyApplication.afterStaticDataLoaded()
}
