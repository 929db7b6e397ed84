package app.holder

import android.app.Activity

/** Something shown over an activity (a dialog, a sheet) that gives access to that activity. */
interface ActivityHolder {
    val activity: Activity
}
