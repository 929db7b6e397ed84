/*
 * Builds the encrypted preference store that holds auth data and loads the saved access token into
 * the shared AuthManager. It picks one of two EncryptedSharedPreferences factory forms by API
 * level, then stores the result on the repository. It must run before any code reads
 * repository.sharedPreferences or repository.accessToken.
 */
package app.auth

import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.security.crypto.MasterKeys
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import kotlinx.coroutines.withContext

class TokenLoader(private val repository: AuthManager) {
    suspend operator fun invoke() {
        val context = AppLocator.context()
        
        // The store is built on repository.ioDispatcher because creating the master key and
        // opening the preference file do keystore and disk work. The assignment happens after
        // withContext returns.
        repository.sharedPreferences = withContext(repository.ioDispatcher) {
            // On M and above the MasterKeys alias form is used, and below M the MasterKey builder
            // form. Both open the "auth_prefs" file with AES256-SIV key encryption and AES256-GCM
            // value encryption.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                Logger2.logD(LOG_TAG) { "Encrypted shared preferences create API3 " + masterKey }
                EncryptedSharedPreferences.create(
                    "auth_prefs",
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } else {
                val masterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                Logger2.logD(LOG_TAG) { "Encrypted shared preferences create API2 " + masterKey.toString() }
                EncryptedSharedPreferences.create(
                    context,
                    "auth_prefs",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }
        
        // A missing entry yields null, so accessToken stays null until tokens are saved.
        repository.accessToken = repository.sharedPreferences.getString("access_token", null)
        repository.sharedPreferences.getString("refresh_token", null)
    }
}
