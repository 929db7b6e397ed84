/*
 * Wraps a Purchase with a mutable database id, and equality and hashing depend only on the wrapped
 * Purchase.
 */
package app.billing.db

import com.android.billingclient.api.Purchase

class PurchaseRecord(
    val purchase: Purchase
) {
    /**
     * 0 means not stored yet, and it is written as NULL on insert.
     */
    var id: Int = 0

    override fun equals(other: Any?): Boolean {

        // Two records that hold equal purchases are equal even when their ids differ.
        if (other is PurchaseRecord)
            return purchase == other.purchase
        else if (other is Purchase)
            // A bare Purchase also compares equal to a record that wraps it.
            return purchase == other

        return false

    }

    override fun hashCode(): Int {
        return purchase.hashCode()
    }

    init {
        purchase.purchaseToken
        if (purchase.skus.isNotEmpty()) {
            val sku = purchase.skus[0]
        }
    }

}
