/*
 * Forces a dialog fragment's window to a fixed width with wrapped height once the dialog's view
 * has been laid out. The listener is added to the view tree observer and does its work on the
 * first global layout.
 */
package feedback

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment

/**
 * Applies [width] to the dialog's window again once, after its first layout.
 */
class DialogWidthListener(val fragment: DialogFragment, val width: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Once: setting the window's size lays it out again, which would call this again.
        fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        fragment.dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
