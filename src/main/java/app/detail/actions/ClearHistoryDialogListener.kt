/*
 * Handles a dialog button press, with the action chosen by the type fixed at construction. Type 0
 * refreshes the view model's data, and type 1 cancels the dialog and finishes the activity. Type 2
 * empties the history table, and any other type empties the watchLater table. Both clearing
 * branches open the base database through the holder, run a delete with no WHERE clause, then swap
 * an event with two nulls into the adapter.
 */
package app.detail.actions

import android.content.DialogInterface
import app.db.tasks.DataUpdateEvent
import app.db.tasks.DictionaryDatabaseHelper
import app.util2.AppUtils
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication

class ClearHistoryDialogListener(val activity: BaseItemListActivity, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        when (type) {
            0 -> {
                activity.viewModel.refreshData()
            }

            1 -> {//negative
                dialog.cancel()
                activity.finish()
            }

            2 -> {
                try {
                    // Opening failures or a null adapter land in the catch and
                    // become a toast; the dialog is still dismissed.
                    val databaseUtils = MyApplication.instance.databaseHolder.A()
                    databaseUtils.openBaseDatabase()
                    val createTableRequest = String.format("delete from  %s", "history")
                    databaseUtils.baseDatabase!!.execSQL(createTableRequest)

                    // Reached only after execSQL returns; if the delete throws, this line is
                    // skipped and the adapter keeps its old data.
                    activity.adapter!!.swapCursor(DataUpdateEvent(null, null))
                } catch (ex: Exception) {
                    AppLocator.toast(MyApplication.locator, AppUtils.getErrorMessage(ex))
                }
                dialog.dismiss()
            }

            else -> {
                // Same steps as type 2, applied to the watchLater table.
                try {
                    val databaseUtils = MyApplication.instance.databaseHolder.A()
                    databaseUtils.openBaseDatabase()
                    val createTableRequest = String.format("delete from  %s", "watchLater")
                    databaseUtils.baseDatabase!!.execSQL(createTableRequest)

                    activity.adapter!!.swapCursor(DataUpdateEvent(null, null))
                } catch (ex: Exception) {
                    AppLocator.toast(MyApplication.locator, AppUtils.getErrorMessage(ex))
                }
                dialog.dismiss()
            }
        }
    }
}
