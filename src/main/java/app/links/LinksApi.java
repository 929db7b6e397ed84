package app.links;


import com.sylerel.medical.app.data.models.Link;

import retrofit2.Call;
import retrofit2.http.GET;

import java.util.List;

public interface LinksApi {
    /**
     * load returns a deferred Call for links_v2.json, not the data itself.
     */
    @GET("links_v2.json")
    public Call<List<Link>> load();
}
