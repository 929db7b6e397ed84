/*
 * Maps a page url onto a .bin asset under the current language folder and reads it through an
 * XorInputStream keyed with the package name bytes.
 */
package com.sylerel.medical.app.data.models

import android.content.Context
import android.webkit.MimeTypeMap
import com.appodeal.ads.utils.reflection.AppLocator
import java.nio.charset.Charset
import java.util.Locale
import app.util3.XorInputStream

class EncryptedFileContainer(
    private val url: String,
) {
    fun openStream(): XorInputStream {
        // Strips the asset prefix for StaticData.lang, so with lang en a url of that prefix plus
        // img/a.png opens m/en/img/a.png.bin.
        val correctFile =
            "m/${StaticData.lang}/${url.replace("file:///android_asset/m/" + StaticData.lang + Regex("/"), "")}.bin"
        val context: Context = AppLocator.context()
        val key =
            context.packageName.toByteArray(Charset.defaultCharset())
        return XorInputStream(
            context.assets.open(correctFile),
            key,
        )
    }

    fun getMimeType(): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.ROOT)) }
            ?: "image/*"
    }

    companion object {
        private const val TAG = "EncryptedFileContainer"
    }
}
