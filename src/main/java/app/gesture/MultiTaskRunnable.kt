package app.gesture

import billingclient.BillingClient
import com.google.android.gms.internal.play_billing.zzco
import listeners.PurchasesListener

/**
 * Timeout task of a store call; kind 22 answers an owned-purchases query that timed out with an
 * empty list.
 */
class MultiTaskRunnable(
    val owner: Any,
    val kind: Int,
    val listener: Any,
    val flag: Boolean
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val client = owner as BillingClient
                client.v(24, 9, client.h())
                (listener as PurchasesListener).onPurchases(zzco.zzl<Any>())
            }
        }
    }
}
