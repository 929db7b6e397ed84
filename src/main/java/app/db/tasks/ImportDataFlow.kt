/*
 * Imports a text export line by line in the collecting coroutine, writing entries into the
 * repository list that mode selects. The first line must name the same list type as mode. Every
 * later line is matched against SourceUrlPattern for a language id and a URL. Only entries whose
 * id equals the current locale's id are stored; other lines, and lines that do not match, just
 * record a message.
 */
package app.db.tasks

import android.content.Context
import android.net.Uri
import app.util2.AppUtils
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import exportimport.Error
import exportimport.SuccessResult
import exportimport.TransferEvent
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads an exported list from uri and adds each entry for the current locale to the list named by
 * mode. It always emits exactly one value, either SuccessResult or Error.
 */
fun importDataFlow(
    mode: ExportType, context: Context, uri: Uri
): Flow<TransferEvent> = flow {
    try {
        // A null stream becomes an IOException, which the outer catch turns into Error.
        val buffer = context.contentResolver.openInputStream(uri) ?: throw IOException(context.getString(R.string.file_not_found))
        var isNoErrors = false
        var error = ""
        BufferedReader(InputStreamReader(buffer)).use { reader ->
            val type = ExportTypeParser.parseListType( reader.readLine() )
            if (type != mode)
                throw Exception("Type does not match ${mode.typeName} & ${type.typeName}!")
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // line is non-null here because the loop condition just checked it.
                val match = SourceUrlPattern.pattern.find(line!!)
                if (match != null) {
                    val langId = match.groupValues[1]
                    val url = match.groupValues[2]
                    // A non-numeric id throws NumberFormatException; nothing here undoes entries
                    // added before that line.
                    if (langId.toInt() == AppUtils.getLocaleId(StaticData.lang)) {
                        when (mode) {
                            ExportType.FAVORITES ->
                                RepoItems.addFavorite(url)
                            ExportType.WATCH_LATER ->
                                RepoItems.addWatchLaterByLink(url)
                            ExportType.HISTORY ->
                                RepoItems.addHistoryByUrl(url)
                        }
                        // One stored entry is enough for SuccessResult, even if other lines
                        // recorded errors.
                        isNoErrors = true
                    } else {
                        // The id is mapped to a code only for the message; ids outside the table
                        // fall back to en.
                        val lang = when (langId.toInt()) {
                            0 -> "en"; 1 -> "ru"; 2 -> "en"; 3 -> "de"; 4 -> "pt"
                            5 -> "fr"; 6 -> "it"; 7 -> "es"; 8 -> "ja"; 9 -> "en"
                            10 -> "sv"; 11 -> "in"; 12 -> "en"; 13 -> "tr"; 14 -> "no"
                            15 -> "pl"; else -> "en"
                        }
                        error = context.getString(R.string.invalid_input_format) + " incorrect language code: $lang, need: ${StaticData.lang}"
                    }
                } else
                    error = context.getString(R.string.invalid_input_format) + " $line"
            }
        }
        // A file with no entry for the current locale ends as Error with the last recorded
        // error.
        if (isNoErrors)
            emit( SuccessResult )
        else
            emit( Error(error) )
    } catch (e: Exception) {
        emit(Error("${context.getString(R.string.error_importing_data)} ${e.message}"))
    }
}
