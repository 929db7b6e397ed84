/*
 * Authenticates the app against the backend and stores the returned access and refresh tokens. It
 * posts AuthData through the repository's API service, then derives an AES key by running a SQL
 * function in the reference database over two Base64 parameters from the data source. With that
 * key it AES-GCM-decrypts the encrypted response body into JSON and passes both tokens to
 * repository.saveTokens. It returns null on success or an error message naming the failing stage.
 * Decryption and JSON errors are not caught here and propagate to the caller.
 */
package app.auth

import android.util.Base64
import app.core.StringUtils
import app.db.tasks.DictionaryDatabaseHelper
import app.resources.ResId3DSource
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.features.common.network.AuthData
import com.sylerel.medical.app.ui.features.common.network.TokenResponse
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class TokenRefresher(private val repository: AuthManager) {
    suspend operator fun invoke(): String? {
        Logger2.logD(LOG_TAG) {
            "fetchNewToken " + arrayOf<Any?>(
                "com.example.sampleapp",
                16003024
            ).contentToString() + " " + StaticData.getAuthValue()
        }

        val authData = AuthData(
            "com.example.sampleapp",
            16003024,
            StaticData.getAuthValue()
        )

        Logger2.logD(LOG_TAG) { authData.toString() }

        val response = repository.apiServiceLazy.value.authenticate(authData)
        Logger2.logD(LOG_TAG) { "fetchNewToken response " + response.raw.isSuccessful }

        // An unsuccessful HTTP response returns the service error text with the status code and
        // error body, tagged f1, before any key work starts.
        if (!response.raw.isSuccessful) {
            return repository.authServiceErrorMessage() + " " + response.raw
                .code() + " (f1): " + response.error
        }
        
        val context = AppLocator.application()
        val dataSource = context.getDataSource()
        
        var hashPassword: ByteArray? = null
        
        // Both parameters must pass repository.isBase64. Otherwise no query runs, hashPassword
        // stays null, and the method returns the a1 message below.
        if (repository.isBase64(dataSource.authServiceParams) && repository.isBase64(dataSource.welreRaParams)) {
            val dbHelper = context.databaseManager.getRefContentHelper()
            val p1 = dataSource.authServiceParams
            val q1 = dataSource.welreRaParams
            try {
                // The decryption key is derived inside the database
                val database = (dbHelper as DictionaryDatabaseHelper).baseDatabase
                // The two parameters are bound as query arguments, and the first column of the
                // first row is read as the raw key bytes. A null database, an empty cursor or a
                // caught exception all leave hashPassword null.
                val cursor = database?.rawQuery("SELECT soundex_2(?, ?)", arrayOf(p1, q1))
                cursor?.use { 
                    if (it.moveToFirst()) {
                        hashPassword = it.getBlob(0)
                    }
                }
            } catch (e: Exception) {
                Logger2.logE("RefContentDBHelper", e, ResId3DSource(25))
            }
        }
        
        Logger2.logD(LOG_TAG) { "fetchNewToken x " + hashPassword?.size }
        
        // The a1 and a2 suffixes let a caller tell a missing key apart from a missing encrypted
        // body.
        val xorKey = hashPassword ?: return StringUtils.concat(
            repository.authServiceErrorMessage(),
            " a1"
        )
        
        val encResponse = response.body?.encryptedResponse
        Logger2.logD(LOG_TAG) { "fetchNewToken encryptedResponse " + (encResponse != null) }
        
        if (encResponse == null) {
            return StringUtils.concat(
                repository.authServiceErrorMessage(),
                " a2"
            )
        }
        
        // Layout: 16-byte IV, 16-byte GCM tag, then the ciphertext
        val combined = Base64.decode(encResponse, 0)
        // For example, a 48-byte decoded payload gives IV bytes 0 to 15, tag bytes 16 to 31 and 16
        // bytes of ciphertext. A payload shorter than 32 bytes makes copyOfRange throw.
        val iv = combined.copyOfRange(0, 16)
        val tag = combined.copyOfRange(16, 32)
        val ciphertext = combined.copyOfRange(32, combined.size)
        
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        // The key bytes must be a valid AES length (16, 24 or 32), or init throws. GCM runs with
        // the 16-byte IV and a 128-bit tag.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(xorKey, "AES"), spec)
        
        // Java's GCM decryption expects the tag appended after the ciphertext, so the parts are
        // rejoined in that order. A tag mismatch makes doFinal throw AEADBadTagException.
        val ciphertextWithTag = ByteArray(ciphertext.size + tag.size)
        System.arraycopy(ciphertext, 0, ciphertextWithTag, 0, ciphertext.size)
        System.arraycopy(tag, 0, ciphertextWithTag, ciphertext.size, tag.size)
        
        val temp = cipher.doFinal(ciphertextWithTag)
        val json = String(temp, Charsets.UTF_8)
        
        // getString throws if either token key is missing, so saveTokens runs only when both
        // values exist.
        val jsonObject = JSONObject(json)
        val tokenResponse = TokenResponse(
            jsonObject.getString("access_token"),
            jsonObject.getString("refresh_token")
        )
        
        repository.saveTokens(tokenResponse.accessToken, tokenResponse.refreshToken)
        Logger2.logD(LOG_TAG) { "fetchNewToken success" }
        
        return null
    }
}
