package app.links;

import app.call.adapter.ApiCall;

import com.sylerel.medical.app.data.models.Link;

import http.Endpoint;

import java.util.List;

public interface LinksApi {
    /**
     * load returns a deferred ApiCall for links_v2.json, not the data itself.
     */
    @Endpoint("links_v2.json")
    public ApiCall<List<Link>> load();
}
