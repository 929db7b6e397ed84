package app.detail

/**
 * linkUrl's getter keeps the JVM name getLinkUrl for Java callers.
 */
data class LinkInfo(val id: Int,
    @get:JvmName(name = "getLinkUrl") val linkUrl: String, val type: LinkType,
    val `abstract`: String, val mainImage: String,
    val externalUrl: String)
