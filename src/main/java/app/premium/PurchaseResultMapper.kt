/*
 * Non-list input gives null; list elements that are not PurchaseRecord, or that give no purchase,
 * are skipped.
 */
package app.premium

import app.billing.db.PurchaseRecord
import com.android.billingclient.api.Purchase

/** The stored purchase rows as store purchases. */
object PurchaseResultMapper : (Any?) -> List<Purchase>? {
    override fun invoke(value: Any?): List<Purchase>? =
        (value as? List<*>)?.mapNotNull { (it as? PurchaseRecord)?.purchase }
}
