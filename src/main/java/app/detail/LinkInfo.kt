/*
 * Holds a link preview record; abstractText and originalBbCode simply return abstract and linkUrl.
 */
package app.detail

import detail.LinkType

data class LinkInfo(val id: Int,
    @get:JvmName(name = "getLinkUrl") val linkUrl: String, val linkType: LinkType,
    val `abstract`: String, val mainImage: String,
    val externalUrl: String) {
    val abstractText: String
        get() = `abstract`

    /** The link as the article wrote it. */
    val originalBbCode: String
        get() = linkUrl
}
