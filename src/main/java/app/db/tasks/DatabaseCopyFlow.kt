/*
 * Builds a cold flow that unpacks a zstd-compressed raw resource into the FTS database file under
 * the owner's DB_PATH, reporting each step as a Progress value. Collectors see Progress(0), then
 * Progress(100) after decompression, then a Progress flagged complete. Any Exception along the way
 * is logged and ends the flow with a Progress carrying the error message. A decompression failure
 * first deletes the partly written file, then rethrows into that outer error branch.
 */
package app.db.tasks

import app.logging.ErrorMessageLambda
import app.util2.AppUtils
import app.util3.Logger2
import app.compression.ZstdHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DatabaseCopyFlow(
    private val owner: DictionaryDatabaseHelper,
) {
    fun create(): Flow<Any?> = flow {
        try {
            val context = com.appodeal.ads.utils.reflection.AppLocator.context()
            if (Logger2.isLoggable(android.util.Log.DEBUG)) {
                context.toString()
            }
            // Looks up the raw resource named fts in a package whose name is a fixed prefix plus a
            // string resource. If no such resource exists, getIdentifier returns 0,
            // openRawResource below throws, and the flow ends with the error emission.
            val resourceId = context.getResources().getIdentifier(
                "fts",
                "raw",
                "com.soft24hours.encyclopedia.butterflies.free.offline." +
                    com.appodeal.ads.utils.reflection.AppLocator.context().resources.getString(
                        R.string.features_fts_name_template,
                    ),
            )
            Logger2.isLoggable(android.util.Log.INFO)
            val zippedStream = context.getResources().openRawResource(resourceId)
            val destinationFile = File(owner.DB_PATH, DictionaryDatabaseHelper.getFtsDbName())
            val destination = FileOutputStream(destinationFile.getAbsolutePath())
            try {
                emit(Progress(0L))
                ZstdHelper.decompressStream(
                    zippedStream,
                    destination,
                    BufferSizeHolder.value.toInt(),
                )
                emit(Progress(100L))
            } catch (unzipError: Throwable) {
                Logger2.logError("UNZIP", unzipError, ErrorMessageLambda(27))
                try {
                    // Removes the partly written file so a truncated database is not left at the
                    // destination. A failing delete is only logged, so the original error is still
                    // rethrown.
                    destinationFile.delete()
                } catch (cleanupError: Exception) {
                    Logger2.logError("UNZIP", cleanupError, ErrorMessageLambda(28))
                }
                throw unzipError
            } finally {
                Logger2.isLoggable(android.util.Log.INFO)
                destination.flush()
                destination.close()
                zippedStream.close()
            }
            Logger2.isLoggable(android.util.Log.INFO)
            if (Logger2.isLoggable(android.util.Log.DEBUG)) {
                listOf(
                    owner.DB_PATH,
                    DictionaryDatabaseHelper.getFtsDbName(),
                    owner.logDirectoryListing(owner.DB_PATH),
                ).joinToString(", ") { it.toString() }
            }
            // Emitted only when decompression did not throw; a decompression failure is reported
            // through the error branch instead.
            emit(Progress(100L, isComplete = true))
        } catch (error: Exception) {
            Logger2.logError("RefContentDBHelper", error, ErrorMessageLambda(29))
            val message = AppUtils.getErrorMessage(error)
            emit(Progress(0L, error = message))
        }
    }
}
