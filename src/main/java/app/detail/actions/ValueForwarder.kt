/*
 * Casts a value and passes it to the throttled launcher. Type 0 expects an IdType, any other type
 * expects a CategoryInfo, and a value of the wrong class throws ClassCastException.
 */
package app.detail.actions

import app.ui.list.IdType
import app.util3.ThrottledLauncher
import com.sylerel.medical.app.data.models.CategoryInfo

class ValueForwarder(val callback: ThrottledLauncher, val type: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                val appItem = p1 as IdType
                callback(appItem)
            }

            else -> {
                val appItem = p1 as CategoryInfo
                callback(appItem)
            }
        }
    }
}
