/*
 * Builds a cold flow that exports one stored list to a chosen document: a cursor is picked by
 * ExportType, a header line is written, then one line per row, with a ProgressEvent emitted after
 * each row. The nested use blocks close the writer, stream and cursor before SuccessResult is
 * emitted. Each collection runs the whole block again, so it queries the list again and rewrites
 * the file.
 */
package app.db.tasks

import android.content.Context
import android.net.Uri
import app.util2.AppUtils
import app.util3.Logger2
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import exportimport.Error
import exportimport.ProgressEvent
import exportimport.SuccessResult
import exportimport.TransferEvent
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.flow.flow

internal fun ExportDataFlow(
    listType: ExportType,
    context: Context,
    uri: Uri
) = flow<TransferEvent> {
    // Every failure, including a missing output file, ends the flow with Error instead of
    // throwing to the collector.
    try {
        Logger2.logDebug("ExportImportLists") { "start export" }

        val cursor = when (listType) {
            ExportType.HISTORY -> RepoItems.historyUrls()
            ExportType.FAVORITES -> RepoItems.favoritesUrls()
            ExportType.WATCH_LATER -> RepoItems.watchLaterList()
        }

        // A null cursor writes nothing and still reports SuccessResult.
        cursor?.use { c ->
            Logger2.logDebug("ExportImportLists") { "read list" }
            // An empty cursor returns before the stream is opened, so not even the header is
            // written, yet SuccessResult still follows.
            if (!c.moveToFirst()) return@use

            // This is the denominator of every ProgressEvent; for example, 3 rows emit (1,3),
            // (2,3) and then (3,3).
            val size = c.count

            val stream = context.contentResolver.openOutputStream(uri)
                ?: throw IOException(context.getString(R.string.file_not_found))
            stream.use { s ->
                val writer = OutputStreamWriter(s)
                writer.use { w ->

                    Logger2.logDebug("ExportImportLists") { "write data to ${uri}" }

                    val prefix = AppUtils.getLocaleId(StaticData.lang)
                    w.write("${listType.header}\n")

                    // history rows keep the url in column 0, the other lists in column 1
                    val columnIndex = when (listType) {
                        ExportType.HISTORY -> 0
                        ExportType.FAVORITES -> 1
                        ExportType.WATCH_LATER -> 1
                    }
                    var idx = 0
                    // A do-while is used because moveToFirst already placed the cursor on the
                    // first row, and calling moveToNext first would skip it.
                    do {
                        val entry = c.getString(columnIndex)
                        val f = "$prefix, source://app.example/$entry\n"
                        w.write(f)
                        // The collector runs inside the writer block while the file is still open,
                        // and buffered text is flushed only when the writer closes.
                        idx++
                        emit(
                            ProgressEvent(
                                idx,
                                size
                            )
                        )
                    } while (c.moveToNext())
                }
            }
        }

        Logger2.logDebug("ExportImportLists") { "export finished" }
        emit(SuccessResult)

    } catch (e: Exception) {
        Logger2.logError("ExportImportLists", e) { "export failed" }
        // A null exception message shows up as the text null after the localized prefix.
        emit(Error("${context.getString(R.string.error_exporting_data)} ${e.message}"))
    }
}
