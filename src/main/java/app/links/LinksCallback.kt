package app.links

import android.content.Context
import app.util3.LinkPicker
import app.util3.Logger2
import com.google.gson.Gson
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.data.models.StaticData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the fetched links: stores their JSON and puts them in use when they differ from what is
 * stored, or always when [replace] is set.
 */
class LinksCallback(private val context: Context, private val replace: Boolean) : Callback<List<Link>> {
    override fun onResponse(call: Call<List<Link>>, response: Response<List<Link>>) {
        val links = response.body() ?: return
        val json = Gson().toJson(links)
        if (replace || StaticData.getLinksJson() != json) {
            LinkPicker.allLinks = links.toMutableList()
            StaticData.setLinksJson(json)
            StaticData.updateLinks(context, MyApplication.instance.scope)
        }
    }

    override fun onFailure(call: Call<List<Link>>, t: Throwable) {
        Logger2.logError("LinksHelper", t) { "Unable to load the links" }
    }
}
