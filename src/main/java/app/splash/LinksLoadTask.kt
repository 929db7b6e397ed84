/*
 * Fills LinkPicker.allLinks from the stored links JSON, or from the bundled asset when nothing is
 * stored. It then builds the shared links service once and starts an asynchronous network load of
 * links. A parse failure is logged and does not stop that network request.
 */
package app.splash

import android.content.Context
import android.util.Log
import app.links.LinksApi
import app.links.LinksApiHolder
import app.links.LinksCallback
import app.util3.FileHelper
import app.util3.LinkPicker
import app.util3.Logger2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.`LinksHelper$setLinkList$itemsListType$1`
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

    // II. Set up links helper
    fun loadLinks(context: Context) {
        // Stored JSON is used first. The asset is read only when nothing is stored, and a missing
        // asset becomes an empty string.
        var file = StaticData.getLinksJson()
        if (file.length == 0) {
            file = FileHelper.readAsset(context, "links_v2.json") ?: ""
        }
        try {
            // Parsing happens again when no links are in memory yet, or when the text differs from
            // what is stored, as it does when it came from the asset.
            if (LinkPicker.allLinks.isEmpty() || StaticData.getLinksJson() != file
            ) {
                val listType = `LinksHelper$setLinkList$itemsListType$1`().type
                Logger2.isLoggable(Log.INFO)
                val default: Gson = Gson()
                LinkPicker.allLinks = default.fromJson(file, listType)
                // Saving the parsed text means that, while links stay in memory, a later call with
                // the same text skips parsing.
                StaticData.setLinksJson(file)
                StaticData.updateLinks(context, MyApplication.instance.scope)
            }
        } catch (e: JsonSyntaxException) {
            Logger2.logError("LinksHelper", e) {
                String.format("Unable to parse the given JSON: %s", file)
            }
        }

        //regular links
        if (LinksApiHolder.service == null) {
            // This is double-checked locking: the outer check skips the lock once the service
            // exists, and the inner check stops two threads from each building a client.
            synchronized(LinksApiHolder::class.java) {
                if (LinksApiHolder.service == null) {
                    val gson: Gson = GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .create()
                    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build()

                    val retrofit: Retrofit = Retrofit.Builder()
                        .baseUrl("https://links.example/commonlinks/")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                    LinksApiHolder.service =
                        retrofit.create(LinksApi::class.java)
                }
            }
        }
        // The request is enqueued asynchronously, so this function returns before LinksCallback
        // receives the response.
        LinksApiHolder.service!!.load().enqueue(LinksCallback(context, false))

    }
