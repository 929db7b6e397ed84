/*
 * Immutable holder for one cached SKU row, built from the kind 0 branch of CacheLiveDataQuery.
 * Equality, hashing and the string form all cover the same seven fields, so two rows with
 * identical column values are interchangeable in sets and maps.
 */
package app.billing.db

class SkuDetails2(
    val canPurchase: Boolean,
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
) {
    override fun equals(other: Any?): Boolean {
        // The same instance is equal without checking any fields.
        if (this === other) return true
        if (other !is SkuDetails2) return false

        // Fields are compared one by one, and two nulls in the same field count as equal.
        if (canPurchase != other.canPurchase) return false
        if (sku != other.sku) return false
        if (type != other.type) return false
        if (price != other.price) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (originalJson != other.originalJson) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the multiplier 31, with 0 for each null field, so that objects which are equal
        // under equals also hash alike.
        var result = canPurchase.hashCode()
        result = 31 * result + sku.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (originalJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // The label printed is AugmentedSkuDetails rather than the class name, so logs show that
        // name.
        sb.append("AugmentedSkuDetails(")
        sb.append("canPurchase=").append(canPurchase)
        sb.append(", sku=").append(sku)
        sb.append(", type=").append(type)
        sb.append(", price=").append(price)
        sb.append(", title=").append(title)
        sb.append(", description=").append(description)
        sb.append(", originalJson=").append(originalJson).append(")")
        return sb.toString()
    }


}
