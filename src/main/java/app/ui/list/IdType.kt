/*
 * Carries an optional item id and an optional LinkInfo. Both default to null.
 */
package app.ui.list

import app.detail.LinkInfo

data class IdType(val id: Int? = null, val linkInfo: LinkInfo? = null)
