/*
 * A breadcrumb whose data holds the event, plus the message only when it is non-null.
 */
package com.appodeal.ads.analytics.breadcrumbs

class EventBreadcrumb(override val key: String, val event: String, val message: String?) : Breadcrumb {

    override fun data(): Map<String, String> = buildMap {
        put("Event", event)
        if (message != null) {
            put("Message", message)
        }
    }
}
