/*
 * Records an article in history by inserting at a provider URI that ends with the article's id;
 * any failure is reported rather than thrown.
 */
package app.detail

import android.content.ContentUris
import android.content.ContentValues
import android.text.TextUtils
import app.provider.HistoryContract
import app.util3.Logger2
import com.appodeal.ads.s2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.data.models.Detail

class HistoryInserter(
    private val owner: DetailFragment2,
    private val detail: Detail
) {
    suspend fun insert() {

        try {
            val cr = owner.activity!!.getContentResolver()
            // For example, id 42 gives CONTENT_ITEM_URI with /42 appended; the values are empty,
            // so the URI carries the id.
            val uri =
                ContentUris.withAppendedId(HistoryContract.CONTENT_ITEM_URI, detail.id.toLong())
            val cv = ContentValues()
            cr.insert(uri, cv)

        } catch (t: Throwable) {
            // A failure while reporting to Crashlytics is itself caught and passed to Logger2.
            try {
                val s = "History.add2history is error"
                if (!TextUtils.isEmpty(s)) {
                    FirebaseCrashlytics.getInstance().log(s)
                }
                FirebaseCrashlytics.getInstance().recordException(t)
            } catch (t2: Throwable) {
                Logger2.logError("ExceptionUtils", t2, s2(t, "History.add2history is error", 2))
            }
        }
    }

}
