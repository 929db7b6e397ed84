/*
 * Decides whether the premium pack pages for the current language are on disk, and downloads and
 * unpacks a zip archive of them when needed. loadPack handles one fixed url value without any
 * download. For any other url it calls checkPack and then requires three language-specific HTML
 * files under directory/pack. checkPack takes a key from the url and compares it with an indicator
 * file from an earlier run. If the key differs, it clears the directory, downloads the zip with
 * OkHttp, extracts it with a path check on each entry, and records the key. The loaded flag is
 * shared state that each loadPack call resets and then sets.
 */
package app.util3

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.sylerel.medical.app.data.models.StaticData
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Class to download and cache pack pages.
 */
object PackLoader {

    /**
     * False while loadPack runs and after any failure; true only when the latest loadPack call
     * found the pages ready.
     */
    var loaded = false
        private set

    /**
     * @param directory the directory in which to store cached pack files.
     * @return true if all pack pages are ready. Otherwise false.
     */
    suspend fun loadPack(context: Context, url: String, directory: File): Boolean {
        // Reset before the suspending work, so callers reading the flag in the meantime see false
        // rather than an earlier true.
        loaded = false
        if (Logger2.isLoggable(Log.DEBUG)) {
            Log.d(TAG, "loadPack(directory = '$directory')")
        }
        // A url that is exactly this literal skips both the download and the file checks and
        // counts as loaded.
        loaded = if (url == "native_premium_app_url") {
            true
        }else {
            checkPack(context, url, directory)
                    && withContext(Dispatchers.IO) {
                // Example: with StaticData.lang "en", pack/premium_en.html,
                // pack/premium_en_sale.html and pack/premium_en_already_purchased.html must all
                // exist. Because of &&, these checks run only after checkPack returned true.
                File(directory, "pack/premium_" + StaticData.lang + ".html").exists()
                        && File(directory, "pack/premium_" + StaticData.lang + "_sale.html").exists()
                        && File(directory, "pack/premium_" + StaticData.lang + "_already_purchased.html").exists()
            }
        }
        if (Logger2.isLoggable(Log.DEBUG)) {
            Log.d(TAG, "loadPack(directory = '$directory') -> $loaded")
        }
        return loaded
    }

    /**
     * Returns false without touching the disk when no connected network is active, even if a
     * cached pack is already present.
     */
    private suspend fun checkPack(context: Context, url: String, directory: File): Boolean {
        val log = Logger2.isLoggable(Log.DEBUG)
        if (log) {
            Log.d(TAG, "checkPack(directory = '$directory')")
        }
        val result = withContext(Dispatchers.IO) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            if (info == null || !info.isConnected) {
                return@withContext false
            }
            val zipFile = File(directory,"downloaded_zip.zip")
            try {
                val downloadedIndicatorFile = File(directory,"downloaded_indicator.txt")
                var md5 = ""
                // The two path segments after premium_wall/ act as the version key. For example,
                // ".../premium_wall/abc/def/pack.zip" yields "abc/def".
                val matcher = Pattern.compile("premium_wall/([^/]+/[^/]+)/[^/]+").matcher(url)
                if (matcher.find()) {
                    md5 = matcher.group(1)
                    if (null == md5) {
                        md5 = ""
                    }
                }
                // A matching indicator means an earlier extraction for this same key completed, so
                // no download is made.
                if (downloadedIndicatorFile.exists() && downloadedIndicatorFile.readText() == md5) {
                    return@withContext true
                }
                // отсутствие или устаревание файлов
                if (!directory.exists()) {
                    directory.mkdirs()
                } else {
                    // Everything in the directory is removed, including the old indicator and
                    // pages. A failure from here on leaves no cached pages, and the next call
                    // downloads again.
                    directory.listFiles()?.forEach { file -> FileHelper.deleteRecursively(file)
                    }
                }
                // download zip
                val checked = withContext(Dispatchers.IO) {
                    if (log) {
                        Log.d(TAG, "checkPack: download $url")
                    }
                    // A new client is built for each download, with 30-second connect and read
                    // timeouts.
                    val httpClient = OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build()

                    val request = Request.Builder()
                        .url(url)
                        .build()
                    try {
                        val response = httpClient.newCall(request).execute()
                        if (!response.isSuccessful) {
                            return@withContext false
                        }
                        val body = response.body
                        if (null == body) {
                            return@withContext false
                        }
                        // The whole body is streamed into downloaded_zip.zip. `use` closes both
                        // streams even if copying throws; the exception is then caught below and
                        // the download yields false.
                        body.byteStream().use { input ->
                            zipFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        if (log) {
                            Log.d(TAG, "checkPack: downloaded")
                        }
                        return@withContext true
                    } catch (e: Exception) {
                        Logger2.logError(TAG, e) { "checkPack: download failed" }
                    }
                    return@withContext false
                }
                if (checked) {
                    // unzip; the indicator is written only when the unzip succeeds
                    val unzipped = withContext(Dispatchers.IO) {
                        if (log) {
                            Log.d(TAG, "checkPack: unzip")
                        }
                        try {
                            // Canonical paths resolve ".." segments and symbolic links, so the
                            // prefix test below compares real locations.
                            val destinationDirectoryCanonicalPath = directory.canonicalPath
                            val zipInputStream = ZipInputStream(zipFile.inputStream())
                            var entry = zipInputStream.nextEntry
                            val buffer = ByteArray(1024)
                            while (entry != null) {
                                // Entry names may include subdirectories. Their parent folders are
                                // created before the file is written.
                                val file = File(directory, entry.name)
                                val canonicalPath = file.canonicalPath
                                // Entries whose resolved path leaves the target directory stop the
                                // whole extraction with false; files already written stay, and the
                                // indicator below is not written.
                                if (canonicalPath != destinationDirectoryCanonicalPath
                                    && !canonicalPath.startsWith(destinationDirectoryCanonicalPath + File.separator)) {
                                    if (Logger2.isLoggable(Log.ERROR)) {
                                        Log.e(
                                            TAG,
                                            "unzip SecurityException: canonicalPath: $canonicalPath not start with $directory"
                                        )
                                    }
                                    return@withContext false
                                }
                                if (!entry.isDirectory) {
                                    file.parentFile?.mkdirs()
                                    val outputStream = FileOutputStream(file)
                                    var bytesRead: Int
                                    // read returns -1 at the end of the current entry, so this
                                    // loop copies exactly one entry in chunks of up to 1024 bytes.
                                    while (zipInputStream.read(buffer).also { bytesRead = it } > 0) {
                                        outputStream.write(buffer, 0, bytesRead)
                                    }
                                    outputStream.close()
                                } else {
                                    file.mkdirs()
                                }
                                entry = zipInputStream.nextEntry
                            }
                            zipInputStream.close()
                            if (log) {
                                Log.d(TAG, "checkPack: unzipped")
                            }
                            return@withContext true
                        } catch (e: Exception) {
                            Logger2.logError(TAG, e) { "checkPack: unzip failed" }
                        }
                        return@withContext false
                    }
                    // Written only after a successful unzip, so a failed or partial unzip is
                    // retried on the next call.
                    if (unzipped) {
                        // Replaces any indicator content with the current key, so the next call
                        // with the same url returns early.
                        downloadedIndicatorFile.writeText(md5)
                    }
                }
                return@withContext checked
            } catch (e: Exception) {
                Logger2.logError(TAG, e) { "checkPack failed" }
            } finally {
                if (log) {
                    Log.d(TAG, "checkPack: delete $zipFile")
                }
                // Runs on every path out of the try, including the early return on a matching
                // indicator and any exception. Deleting a file that was never created simply has
                // no effect.
                zipFile.delete()
            }
            return@withContext false
        }
        if (log) {
            Log.d(TAG, "checkPack() -> $result")
        }
        return result
    }

    /**
     * Tag used for every log line written here.
     */
    private const val TAG = "WidgetPackLoader"

}
