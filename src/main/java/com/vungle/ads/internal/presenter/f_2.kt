/*
 * Always dismisses the dialog on click; with kind 2 it also calls finishAffinity, which finishes
 * this activity and those below it in its task.
 */
package com.vungle.ads.internal.presenter

import android.app.Activity
import android.content.DialogInterface

/**
 * Dialog button of the app filed under this package: kind 2 closes the app from [activity].
 */
class f_2(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 2) activity.finishAffinity()
    }
}
