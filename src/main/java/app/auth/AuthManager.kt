/*
 * Supplies a Bearer authorization header, keeping the access token both in memory and in the
 * default shared preferences. Construction launches a coroutine on ioDispatcher that opens the
 * preferences and reads the stored access token, and getAuthorizationHeader joins it before using
 * either one. When there is no cached token, or a refresh is forced, the stored refresh token is
 * tried. A missing refresh token or a 401 or 403 falls back to requesting new tokens. saveTokens
 * uses the lateinit preferences, so it fails if called before that coroutine has assigned them.
 */
package app.auth

import android.util.Log
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Base64
import androidx.core.content.edit
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.ui.features.common.network.AuthApiService
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.Logger2

class AuthManager(
    val ioDispatcher: CoroutineDispatcher,
    val baseUrl: String
) {
    /**
     * Assigned only inside the coroutine launched by init, so getAuthorizationHeader waits for
     * that coroutine before using it.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Null until the init coroutine loads a stored token or saveTokens sets one.
     */
    var accessToken: String? = null
    private val initJob: Job

    /**
     * The API service is built on the first network call, not at construction.
     */
    internal val apiServiceLazy = lazy {
        AuthApiService.create(
            ioDispatcher = ioDispatcher,
            baseUrl = baseUrl
        )
    }

    init {
        // Loads the stored preferences and the cached access token in the background
        initJob = CoroutineScope(ioDispatcher).launch {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext)
            accessToken = sharedPreferences.getString("access_token", null)
        }
    }

    internal fun authServiceErrorMessage(): String = MyApplication.appContext.getString(R.string.auth_service_error)

    internal fun saveTokens(access: String, refresh: String) {
        accessToken = access
        sharedPreferences.edit {
            putString("access_token", access)
            putString("refresh_token", refresh)
        }
    }

    /**
     * Three checks in turn: the length must be a multiple of 4 (so "abc" fails at once), the
     * characters must come from the Base64 alphabet with at most two trailing '=', and then
     * Base64.decode must not throw.
     */
    fun isBase64(str: String): Boolean {
        return try {
            val base64Regex = Regex("^[A-Za-z0-9+/]*={0,2}\$")
            if (str.length % 4 != 0) return false
            if (!base64Regex.matches(str)) return false

            Base64.decode(str, Base64.DEFAULT)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    suspend fun getAuthorizationHeader(canForceToRefreshToken: Boolean): String {
        // An empty baseUrl is rejected before waiting for the init coroutine.
        if (baseUrl.isEmpty()) {
            throw AuthenticationException(MyApplication.appContext.getString(R.string.search_by_image_v2_service_unavailable_message))
        }

        initJob.join()

        // The cached token is reused unless the caller forces a refresh.
        accessToken.takeIf { (it != null) && !canForceToRefreshToken }?.let {
            return "Bearer $it"
        }

        Logger2.d(Log.DEBUG)

        // Yields an error message, or null once a new access token is stored
        withContext(ioDispatcher) {
            // With no stored refresh token, the result of requestNewTokens becomes the block's
            // result: null or an error message.
            val refreshToken = sharedPreferences.getString("refresh_token", null)
                ?: return@withContext requestNewTokens()

            val def = apiServiceLazy.value.refreshToken(refreshToken)
            // A successful response without an access token throws a plain Exception, not
            // AuthenticationException.
            if (def.isSuccessful) {
                def.body()?.accessToken?.let {
                    // The refresh token is stored again unchanged; only the access token is new.
                    saveTokens(it, refreshToken)
                } ?: throw Exception("${authServiceErrorMessage()} a3")
            }
            else if (
                def.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                || def.code() == HttpURLConnection.HTTP_FORBIDDEN
            ) {
                return@withContext requestNewTokens()
            }
            else {
                return@withContext "${authServiceErrorMessage()} a4: ${def.code()}"
            }

            return@withContext null
        }?.let {
            throw AuthenticationException(it)
        }

        // Reached only after saveTokens has set accessToken on one of the paths.
        return "Bearer $accessToken"
    }

    private suspend fun requestNewTokens(): String? = withContext(ioDispatcher) {
        val response = apiServiceLazy.value.getTokens()
        val tokens = response.body()
        val newAccessToken = tokens?.accessToken
        val newRefreshToken = tokens?.refreshToken
        // Success needs all three: a successful response and both tokens present; anything else
        // returns the generic service error message.
        if (response.isSuccessful && newAccessToken != null && newRefreshToken != null) {
            saveTokens(newAccessToken, newRefreshToken)
            null
        } else {
            authServiceErrorMessage()
        }
    }

}

/** Log tag of the token helpers (TokenLoader). */
internal const val LOG_TAG = "AuthManager"
