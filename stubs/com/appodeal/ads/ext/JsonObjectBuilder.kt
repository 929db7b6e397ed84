// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls.
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder {
    fun hasValue(key: String, value: Any?) {}

    fun hasObject(key: String, value: JSONObject?) {}
}
