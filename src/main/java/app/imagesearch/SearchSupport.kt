/*
 * Supplies the view models and library callbacks behind an image-recognition search screen.
 * buildSearchResult turns a stored request, its classifications and optional feedback into a
 * DalriDexUI, calling buildSearchItem once per classification. Other members answer command
 * checks, render a u0 resource into a PictureDrawable for Glide, and route log messages by
 * logTarget, the only instance state. The stateless companion helpers resolve redirects, map log
 * levels and look up tree nodes, sparse array slots and LinkType entries.
 */
package app.imagesearch

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import app.core.IntentLog
import app.core.StringUtils
import app.datetime.TimestampFormat
import detail.LinkType
import feedback2.EntityClassification
import feedback2.DalriDexEntity
import feedback2.UserFeedbackEntity
import app.gesture.CapturingState
import app.gesture.CommandRegistry
import app.photo.recognition.EntityClassificationUI
import app.photo.recognition.DalriDexUI
import app.photo.recognition.RecognitionStatePending
import app.photo.recognition.UserFeedbackUI
import app.photo.state.toRecognitionState
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.networking.LoadingError
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import x.u0
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.Date
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.logging.Level
import kotlin.math.ceil

class SearchSupport(val logTarget: Int) :
    CapturingState, ResourceTranscoder<u0, PictureDrawable>,
    ILoggerFactory, AdUnitParams,
    AdNetworkInitializationListener {

    /**
     * Checks only that each listed command carries its required keys, never their values; unlisted
     * commands, known or not, fall through as valid. For example setResizeProperties without
     * offsetY fails, while open with a url key passes.
     */
    override fun isCommandValid(command: String, parameters: HashMap<String, Any>): Boolean {
        when (command) {
            "open" -> return parameters.containsKey("url")
            "useCustomClose" -> return parameters.containsKey("useCustomClose")
            "playVideo" -> return parameters.containsKey("url")
            "setResizeProperties" -> return parameters.containsKey("width")
                    && parameters.containsKey("height") && parameters.containsKey("offsetX")
                    && parameters.containsKey("offsetY")
                    && parameters.containsKey("customClosePosition")
                    && parameters.containsKey("allowOffscreen")
            "setOrientationProperties" -> return parameters.containsKey("allowOrientationChange")
                    && parameters.containsKey("forceOrientation")
        }
        return true
    }

    /**
     * Prefers the repository title and preview for a linked entity, falling back to the
     * classification's own name and to requestId when either is missing.
     */
    suspend fun buildSearchItem(
        requestId: String, entityClassification: EntityClassification
    ): EntityClassificationUI {
        var (thumbnailUrl, id, title) = run titleEntityName@{
            // An entityId of -1 means no linked entity: the repository is skipped and the row id
            // stays -1.
            if (entityClassification.entityId == -1) {
                val title =
                    entityClassification.name
                Triple(
                    null, -1, title
                )
            } else {
                val titleEntity = RepoItems.getTitleByEntityId(entityClassification.entityId)
                // A repository id of -1 means no match, so the title stays null and the
                // classification name is used below.
                val title =
                    if (titleEntity.id != -1) titleEntity.name else null
                Triple(
                    titleEntity.previewUrl, titleEntity.id, title
                )
            }

        }
        title = title ?: entityClassification.name
        // buildSearchResult passes the request's image path here, so it becomes the thumbnail when
        // no preview URL exists.
        thumbnailUrl = thumbnailUrl ?: requestId

        // toInt truncates, so a confidence of 0.876 shows as 87%; exactly 0.8 still counts as high
        // confidence.
        val confidenceLabel = "${(entityClassification.confidence * 100).toInt()}%"
        val isHighConfidence = entityClassification.confidence >= 0.8f
        return EntityClassificationUI(
            entityClassification.id,
            title.orEmpty(),
            entityClassification.nameEn.orEmpty(),
            id,
            thumbnailUrl,
            entityClassification.confidence,
            confidenceLabel,
            entityClassification.description.orEmpty(),
            isHighConfidence
        )
    }

    /**
     * Every name gets the shared no-op logger, so nothing logged through this factory is recorded.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    // A log target of 10 writes to standard output instead of logcat
    fun log(level: Level, msg: String) {
        // Level.OFF is dropped only on the logcat path; standard output prints it like any other
        // level.
        when (logTarget) {
            10 -> println("[$level] $msg")
            else -> if (level != Level.OFF) {
                Log.println(toLogPriority(level), "EventBus", msg)
            }
        }
    }

    /**
     * Routes like the two-argument overload, appending the stack trace text for logcat or printing
     * the trace after the message on standard output.
     */
    fun log(level: Level, msg: String, th: Throwable) {
        when (logTarget) {
            10 -> {
                val out = System.out
                out.println("[$level] $msg")
                th.printStackTrace(out)
            }
            else -> if (level != Level.OFF) {
                Log.println(toLogPriority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th))
            }
        }
    }

    override fun onInitializationFailed(error: LoadingError?) {
    }

    override fun onInitializationFinished() {
    }

    /**
     * Chooses a render size from both exact dimensions, then from one dimension plus the viewPort
     * ratio, then 512 by 512, and wraps the rendered Picture as a Glide resource.
     */
    override fun transcode(
        toTranscode: Resource<u0>,
        options: Options
    ): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        val transcoderOptions = svg.a

        val viewPort = transcoderOptions.o
        val exactWidth = transcoderOptions.r
        val exactHeight = transcoderOptions.s
        val returnPicture: Picture
        // Both dimensions are used only when each is present with c not equal to 9; the width-only
        // and height-only branches skip that check.
        if (exactWidth != null && exactWidth.c != 9
            && exactHeight != null && exactHeight.c != 9
        ) {
            val width = exactWidth.c()
            val height = exactHeight.c()
            returnPicture = svg.d(ceil(width.toDouble()).toInt(), ceil(height.toDouble()).toInt())
        } else if (exactWidth != null &&
            viewPort != null
        ) {
            // only the width is usable: derive the height from the view box ratio
            val width = exactWidth.c()
            // For example width 200 with viewPort.c 400 and viewPort.d 300 gives height 150; ceil
            // then rounds any fraction up.
            val height = width * viewPort.d / viewPort.c
            returnPicture = svg.d(ceil(width.toDouble()).toInt(), ceil(height.toDouble()).toInt())
        } else if (exactHeight != null && viewPort != null) {
            val height = exactHeight.c()
            val width = height * viewPort.c / viewPort.d
            returnPicture = svg.d(ceil(width.toDouble()).toInt(), ceil(height.toDouble()).toInt())
        } else {
            // no usable size: fall back to a fixed default
            returnPicture = svg.d(512, 512)
        }

        val drawable: PictureDrawable = PictureDrawable(returnPicture)
        return SimpleResource(drawable)
    }

    // Strips the 8-character scheme prefix from a command URL
    override fun commandFromUrl(url: String): String {
        // An 8-character url yields an empty command, and a shorter one makes substring throw.
        return url.substring(8)
    }

    override fun isSupportedCommand(command: String): Boolean {
        return CommandRegistry.commands.contains(command)
    }

    companion object {

        @JvmStatic
        fun resolveRedirects(string: String): String {
            var conn: HttpURLConnection? = null
            try {
                val url = URL(string)
                conn = url.openConnection() as HttpURLConnection
                conn.setInstanceFollowRedirects(false)
                conn.setConnectTimeout(500)
                conn.setReadTimeout(500)
                return when (conn.getResponseCode()) {
                    // 301, 302, 303, 305, 307 and 308 are treated as redirects; any other status,
                    // errors included, ends at the current URL.
                    HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER, HttpURLConnection.HTTP_USE_PROXY, 307, 308 -> {
                        val location = conn.getHeaderField("Location")
                        if (TextUtils.isEmpty(location)) {
                            return url.toString()
                        }
                        // The connection is closed before recursing so only one stays open per
                        // hop; finally then calls disconnectQuietly on it a second time.
                        if (StringUtils.isHttpUrl(location)) {
                            disconnectQuietly(conn)
                            return resolveRedirects(location)
                        }
                        val locationUri = URI(location)
                        if (locationUri.scheme != null) {
                            return location
                        }
                        // relative location: resolve against the requested URL
                        val resolved = try {
                            URL(url, location).toString()
                        } catch (e: Exception) {
                            IntentLog.logError("IntentLauncher", e)
                            // If resolving fails or yields blank text, the raw relative location
                            // is returned instead.
                            return location
                        }
                        if (resolved.trim().isEmpty()) {
                            return location
                        }
                        disconnectQuietly(conn)
                        return resolveRedirects(resolved)
                    }
                    else -> url.toString()
                }
            } catch (e: Throwable) {
                IntentLog.logError("IntentLauncher", e)
            } finally {
                disconnectQuietly(conn)
            }
            return string
        }

        @JvmStatic
        fun disconnectQuietly(conn: HttpURLConnection?) {
            if (conn == null) {
                return
            }
            try {
                conn.disconnect()
            } catch (t: Throwable) {
                IntentLog.logError("IntentLauncher", t)
            }
        }

        @JvmStatic
        fun toLogPriority(level: Level): Int {
            val value = level.intValue()
            return if (value < Level.INFO.intValue()) {
                if (value < Level.FINE.intValue()) {
                    Log.VERBOSE
                } else {
                    Log.DEBUG
                }
            } else if (value < Level.WARNING.intValue()) {
                Log.INFO
            } else if (value < Level.SEVERE.intValue()) {
                Log.WARN
            } else {
                Log.ERROR
            }
        }

        @JvmStatic
        fun findRecursiveMatch(
            lastParentAdapter: F1.c_2,
            pos: Int,
            parent: E1.h_2,
            predicate: K1.a_2,
            isFirstMatch: Boolean
        ): K1.j_2 {
            val group = parent as N1.c_2
            // A group whose e_3 is set is not searched at all.
            return if (!group.e_3) {
                val iterator = group.d.iterator()
                while (iterator.hasNext()) {
                    val myChild = iterator.next()
                    // With isFirstMatch false no hit is ever returned, so the whole subtree is
                    // walked and the result is always a miss.
                    if (predicate.j(lastParentAdapter, myChild, -1) && isFirstMatch) {
                        return K1.j_2(true, myChild, null)
                    } else if (myChild is E1.h_2) {
                        val result = findRecursiveMatch(lastParentAdapter, pos, myChild, predicate, isFirstMatch)
                        if (result.a) {
                            return result
                        }
                    }
                }
                K1.j_2(false, null, null)
            } else {
                K1.j_2(false, null, null)
            }
        }

        @JvmStatic
        fun findSparseIndex(array: SparseArray<*>, key: Int): Int {
            val res: Int = array.indexOfKey(key)
            return if (res < 0) {
                res.inv() - 1
            } else res
        }

        @JvmStatic
        fun findTypeById(id: Int): LinkType {
            for (link in LinkType.entries) {
                if (link.id == id) {
                    return link
                }
            }
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

    }

    /**
     * map is inline, so buildSearchItem runs for each classification in turn, keeping list order;
     * isAdsShowed is true exactly when taskId is set.
     */
    suspend fun buildSearchResult(
        requestEntity: DalriDexEntity,
        entities: List<EntityClassification>,
        feedback: UserFeedbackEntity?
    ): DalriDexUI {
        // A null state stays null; a pending state is kept only while taskId is set and otherwise
        // becomes null; any other string goes through toRecognitionState.
        val status = requestEntity.state?.let { state ->
            when {
                state != RecognitionStatePending.toString() -> state.toRecognitionState()
                requestEntity.taskId != null -> RecognitionStatePending
                else -> null
            }
        }

        // The stored message wins; the localized unknown-error text is used only when it is null,
        // and no text appears without the error flag.
        val errorMessage = if (requestEntity.error) {
            requestEntity.message
                ?: MyApplication.appContext.getString(R.string.search_by_image_v2_unknown_error)
        } else {
            null
        }

        val results = entities.map {
            buildSearchItem(
                requestEntity.imagePath.orEmpty(), it
            )
        }

        val timestampDisplay =
            TimestampFormat.formatter.format(Date(requestEntity.createdAt))

        return DalriDexUI(
            id = requestEntity.id,
            imagePath = requestEntity.imagePath,
            state = status,
            message = errorMessage,
            improvementSuggestion = requestEntity.improvementSuggestion,
            entities = results,
            createdAt = timestampDisplay,
            userFeedback = feedback?.let {
                UserFeedbackUI(
                    it.thumbsUp,
                    it.reportReason,
                    it.otherReasonDetails
                )
            },
            isAdsShowed = requestEntity.taskId != null
        )
    }
}
