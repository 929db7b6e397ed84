/*
 * Broadcast receiver that dispatches on kind. Kind 0 makes the owning NetworkMonitor re-read
 * connectivity. Any other kind handles progress broadcasts for a SplashActivity using the
 * process_status, progress, step and message extras. Status 1 shows the progress bar and step
 * text. Status 2 marks the activity ready and tries to open the next screen. Status 3 marks it
 * ready and shows a non-cancellable error dialog. Other statuses are ignored, and an intent
 * without extras throws at the first non-null assertion.
 */
package app.connectivity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import app.splash.SplashActivity
import app.util3.Logger2
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.vungle.ads.internal.presenter.f_2

class StatusReceiver(val owner: Any, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                with(owner as NetworkMonitor){ updateState() }
            }

            else -> {
                Logger2.logDebug("PROGRESS")
                // getInt returns 0 for a missing key, and 0 matches no branch, so such a broadcast
                // does nothing; missing strings are null.
                var processStatus = intent.extras!!.getInt("process_status")
                var progress = intent.extras!!.getInt("progress")
                var step = intent.extras!!.getString("step")
                var message = intent.extras!!.getString("message")
                when (processStatus) {
                    1 -> {
                        with(owner as SplashActivity) {
                            // These views are nullable, so the assertions throw if the activity
                            // has not set them.
                            this.progress!!.visibility = View.VISIBLE
                            this.progress!!.progress = progress
                            messageView!!.visibility = View.VISIBLE
                            messageView!!.text = step
                        }
                    }

                    2 -> {
                        with(owner as SplashActivity) {
                            ready = true
                            openNextScreenIfReady()
                        }
                    }

                    3 -> {
                        with(owner as SplashActivity){
                            ready = true
                            // With setCancelable(false), only the close button dismisses the
                            // dialog.
                            AlertDialog.Builder(this).setTitle("Error")
                                .setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                                .setNegativeButton(getString(R.string.close_app), f_2(this, 2))
                                .create().show()
                        }
                    }
                }
            }
        }
    }
}
