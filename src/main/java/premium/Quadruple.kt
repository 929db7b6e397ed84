package premium

import android.graphics.Bitmap
import app.billing.db.PremiumInfo

/**
 * Positional holder for four results; any field may be null.
 */
data class Quadruple(
    val first: List<Bitmap>?,
    val second: PremiumInfo?,
    val third: String?,
    val fourth: MutableList<Pair<String, String>>?
)
