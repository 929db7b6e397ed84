/*
 * Casts to PremiumInfo; null or a value of any other type gives null.
 */
package app.premium

import app.billing.db.PremiumInfo

/** The stored entitlement, or null while none is stored. */
object PremiumInfoMapper : (Any?) -> PremiumInfo? {
    override fun invoke(value: Any?): PremiumInfo? = value as? PremiumInfo
}
