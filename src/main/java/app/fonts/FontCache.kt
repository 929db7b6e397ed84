/*
 * Loads typefaces from the assets fonts folder and caches them by name, under a lock on the map.
 * After one successful load, later calls for that name read the cache.
 */
package app.fonts

import android.graphics.Typeface
import androidx.collection.SimpleArrayMap
import com.veltevia.utils.FinestWebViewActivity

object FontCache {
    @JvmField
    val cache: SimpleArrayMap<String, Typeface?> = SimpleArrayMap()

    @JvmStatic
    fun loadTypeface(context: FinestWebViewActivity, name: String): Typeface? {
        var typeface: Typeface? = null
        synchronized(cache) {
            if (!cache.containsKey(name)) {
                try {
                    typeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/%s".format(name)
                    )
                    cache.put(name, typeface)
                } catch (e: RuntimeException) {
                    return null
                }
            } else {
                typeface = cache.get(name)
            }
        }
        return typeface
    }
}
