/*
 * Runnable whose kind picks the job; the type of value must match that kind.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

/**
 * Background billing work: kind 0 processes a batch of purchases reported by the store, kind 1
 * stores the details of one product.
 */
class DispatchRunnable(
    val manager: BillingManager,
    val value: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 needs a Set; any other kind casts value to SkuDetails and throws
            // ClassCastException if it is anything else.
            0 -> manager.processPurchases(value as Set<*>)
            else -> manager.billingDb.getCategoryDao().insertOrUpdate(value as SkuDetails)
        }
    }
}
