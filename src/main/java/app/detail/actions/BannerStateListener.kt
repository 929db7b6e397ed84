/*
 * A callback that only holds a mutable boolean box, the owning list activity and an activity
 * holder.
 */
package app.detail.actions

import app.callbacks.AsyncCallbackBase
import app.holder.ActivityHolder
import kotlin.jvm.internal.Ref

class BannerStateListener(
    val flagRef: Ref.BooleanRef,
    val owner: BaseItemListActivity,
    val holder: ActivityHolder
) : AsyncCallbackBase()
