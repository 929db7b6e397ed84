/*
 * Holds a title row and builds previewUrl only when an extension and a non-zero preview id are
 * both given; otherwise previewUrl stays null.
 */
package com.sylerel.medical.app.data.models

class Title(
    val id: Int,
    val name: String,
    var definition: String? = null,
    val isFavorite: Int,
    searchResultTemp: String?,
    previewUrlTemp: Int?,
    private val entityId: Int? = null,
) {
    var previewUrl: String? = null
        private set

    init {
        if (searchResultTemp == null || previewUrlTemp == null || previewUrlTemp == 0) {
        } else {
            // With lang en, id 42 and extension webp this gives base/en/thumbnails/42_small.webp,
            // where StaticData.module_assets picks the asset or remote base.
            previewUrl =
                if (StaticData.module_assets) "file:///android_asset/m" else "https://appimages.assets-host.example/buckets237"
            previewUrl =
                "$previewUrl/${StaticData.lang}/thumbnails/${previewUrlTemp}_small.$searchResultTemp"
        }
    }
}
