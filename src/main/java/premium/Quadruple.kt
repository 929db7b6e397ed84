/*
 * Keeps four nullable values together: purchases, premium info, a string and SKU details, any of
 * which may be absent.
 */
package premium

import app.billing.db.PremiumInfo
import app.billing.db.SkuDetails2
import com.android.billingclient.api.Purchase

data class Quadruple(
    val first: List<Purchase>?,
    val second: PremiumInfo?,
    val third: String?,
    val fourth: List<SkuDetails2>?
)
