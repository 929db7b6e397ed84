/*
 * Rebuilds the detail screen's navigation arguments from a Bundle, which must hold the single Long
 * recognition id or an exception is thrown.
 */
package app.detail2

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailFragmentArgs(val recognitionId : Long) : NavArgs{
    companion object {
        @JvmStatic
        fun fromBundle( bundle : Bundle): DetailFragmentArgs {
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader
            // The key is checked first because getLong returns 0 for a missing key, which would
            // otherwise pass silently.
            if (bundle.containsKey("recognitionId")) {
                val recognitionId = bundle.getLong("recognitionId")
                return DetailFragmentArgs(recognitionId)
            } else
                throw IllegalArgumentException("Required argument \"recognitionId\" is missing and does not have an android:defaultValue")
        }
    }
}
