/*
 * Maps a link's stored Type value to its kind. findTypeById scans the entries in declaration order
 * and returns the first whose id matches.
 */
package detail

/**
 * How a link from the links table opens; [id] is the value stored in its Type column, [code] the
 * number sent with tracking events. The order matters: the article screen picks its handler by
 * ordinal (0 an article in a new page, 1 the in-app browser, 2 and 3 the link dialog).
 */
enum class LinkType(val id: Int, val code: Int, val trackingName: String) {
    /**
     * id and code are equal for every entry, but they are separate fields, so changing one does
     * not change the other.
     */
    ARTICLE(0, 0, "article"),
    IN_APP_WEB(1, 1, "in_app_web"),
    EXTERNAL_APP(2, 2, "external_app"),
    VIDEO_LINK(3, 3, "video_link");

    companion object {
        /** Throws NoSuchElementException for an id with no entry. */
        @JvmStatic
        fun findTypeById(id: Int): LinkType = entries.first { it.id == id }
    }
}
