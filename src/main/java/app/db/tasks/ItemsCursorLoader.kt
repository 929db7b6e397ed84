package app.db.tasks

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import androidx.core.os.OperationCanceledException
import androidx.loader.content.AsyncTaskLoader
import app.util3.Logger2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.Arrays

/**
 * Загружает курсор в память один раз.
 */
class ItemsCursorLoader(context: Context) : AsyncTaskLoader<DataUpdateEvent?>(context) {
    /**
     * uri must be set before loading. With a null uri the query throws, and the load yields null.
     */
    var uri: Uri? = null
    private var cursor: DataUpdateEvent? = null
    private var cancellationSignal: CancellationSignal? = null
    private var isDelivered = false
    private var isLoadScheduled = false

    /* Runs on a worker thread */
    override fun loadInBackground(): DataUpdateEvent? {
        // The cancel check and the creation of the signal share the lock used by
        // cancelLoadInBackground. A cancel is therefore either seen here or reaches the new
        // signal.
        synchronized(this) {
            if (isLoadInBackgroundCanceled) {
                throw OperationCanceledException()
            }
            cancellationSignal = androidx.core.os.CancellationSignal()
        }
        try {
            return queryCursor(context, uri, cancellationSignal!!)
        } catch (e: Throwable) {
            // Failures never propagate from here. Only an IllegalStateException gets a retry.
            return fallbackOnError(e)
        } finally {
            // Cleared so that a late cancel does not reach a finished query.
            synchronized(this) { cancellationSignal = null }
        }
    }

    private fun fallbackOnError(e: Throwable): DataUpdateEvent? {
        Logger2.logError(TAG, e) { "fallbackOnError" }
        // The retry happens once, with the same signal. Any other error yields null.
        return if(e is IllegalStateException){
            Logger2.e { "IllegalStateException -> Try load as simple cursor" }
            try {
                queryCursor(context, uri, cancellationSignal!!)
            } catch (e: Exception) {
                Logger2.logError(TAG, e) { "queryCursor()" }
                // Report to Crashlytics; a failure there is only logged
                val place = "InMemoryCursorLoader.loadInBackground()"
                try {
                    if (!TextUtils.isEmpty(place)) {
                        FirebaseCrashlytics.getInstance().log(place)
                    }
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (t: Throwable) {
                    Logger2.logError("ExceptionUtils", t) { "logException($place): $e" }
                }
                null
            }
        } else null
    }

    /* Runs on the UI thread */
    override fun cancelLoadInBackground() {
        super.cancelLoadInBackground()
        synchronized(this) { cancellationSignal?.cancel() }
    }

    /**
     * This goes through setCursor so that the previous result is closed and nothing is delivered
     * after reset.
     */
    override fun deliverResult(cursor: DataUpdateEvent?) {
        setCursor(cursor)
    }

    /**
     * Starts an asynchronous load of the data. When the result is ready the callbacks
     * will be called on the UI thread. If a previous load has been completed and is still valid
     * the result may be passed to the callbacks immediately.
     *
     * Must be called from the UI thread
     */
    override fun onStartLoading() {
        cursor?.let { setCursor(it) }
        // A cached result is handed over again, and a reload happens only when content changed or
        // nothing is cached.
        if (takeContentChanged() || cursor == null) { forceLoad() }
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    /**
     * Closing only marks the event closed and resets its position. The rows are already in memory.
     */
    override fun onCanceled(cursor: DataUpdateEvent?) {
        if (cursor != null && !cursor.isClosed) {
            cursor.position = -1
            cursor.isClosed = true
        }
    }

    override fun onReset() {
        super.onReset()

        // Ensure the loader is stopped
        cancelLoad()

        if (cursor != null && !cursor!!.isClosed) {
            cursor!!.position = -1
            cursor!!.isClosed = true
        }

        cursor = null
    }

    private fun setCursor(cursor: DataUpdateEvent?) {
        // After reset an incoming result is closed instead of being stored.
        if (isReset) {
            if (cursor != null) {
                cursor.position = -1
                cursor.isClosed = true
            }
            return
        }

        val oldCursor: DataUpdateEvent? = this.cursor
        this.cursor = cursor

        // The result is stored even while stopped, so that onStartLoading can deliver it later.
        if (isStarted) {
            super.deliverResult(cursor)
        }

        // The old result is closed only after the new one has been delivered.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed) {
            oldCursor.position = -1
            oldCursor.isClosed = true
        }
    }

    /**
     * queryCursor passes null projection, selection, arguments and sort order, so those fields
     * always print as null.
     */
    override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) {
        super.dump(prefix, fd, writer, args)
        writer.print(prefix)
        writer.print("mUri=")
        writer.println(uri)
        writer.print(prefix)
        writer.print("mProjection=")
        writer.println(Arrays.toString(null as Array<Any?>?))
        writer.print(prefix)
        writer.print("mSelection=")
        writer.println(null as String?)
        writer.print(prefix)
        writer.print("mSelectionArgs=")
        writer.println(Arrays.toString(null as Array<Any?>?))
        writer.print(prefix)
        writer.print("mSortOrder=")
        writer.println(null as String?)
        writer.print(prefix)
        writer.print("mCursor=")
        writer.println(cursor)
    }

    companion object {
        private const val TAG = "InMemoryCursorLoader"

        /**
         * Queries [uri] and copies the whole result into memory.
         *
         * @param context The context to use for the content resolver.
         */
        fun queryCursor(context: Context, uri: Uri?, cancellationSignal: CancellationSignal): DataUpdateEvent {
            Logger2.e { "openInMemoryCursor mUri=$uri" }

            // A null cursor gives an event with hasData false and rowCount -1.
            val cursor = ContentResolverCompat.query(context.contentResolver, uri!!, null, null, null, null, cancellationSignal)
            // The rows are copied into memory, so the cursor is closed right away
            return cursor.use { DataUpdateEvent(it, cancellationSignal) }
        }
    }
}
