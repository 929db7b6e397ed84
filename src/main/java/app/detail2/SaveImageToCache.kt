/*
 * Copies the content behind a Uri into the app's internal files directory under
 * search_images/recognition_photos and returns the new file's absolute path.
 */
package app.detail2

import android.content.Context
import android.net.Uri
import com.sylerel.medical.app.application.MyApplication
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.io.use

class SaveImageToCache(private val uri: Uri) {
    suspend operator fun invoke(): String {
        val context: Context = MyApplication.appContext
        val dir = File(context.filesDir, "search_images/recognition_photos")
        if (!dir.exists()) dir.mkdirs()
        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID().toString()
        // Names take the form <millis>_<first 8 UUID chars>.jpg, so two saves in the same
        // millisecond are unlikely to collide.
        val fileName = "${timestamp}_${uuid.take(8)}.jpg"
        val file = File(dir, fileName)
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        return file.absolutePath
    }
}
