/*
 * Toasts the error text through AppLocator; a null message produces no toast.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator

/**
 * Error callback of the PDF rewarded dialog: shows the message, if any, as a short toast.
 */
class PdfRewardCallback(private val activity: AbstractDetailActivity, private val kind: Int) : (String?) -> Unit {
    override fun invoke(message: String?) {
        if (message != null) AppLocator.toast(activity, message)
    }
}
