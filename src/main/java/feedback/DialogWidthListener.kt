package feedback

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment

/**
 * Applies [width] to the dialog's window again once its layout has run.
 */
class DialogWidthListener(val fragment: DialogFragment, val width: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
