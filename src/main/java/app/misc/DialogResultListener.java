/*
 * Click listener for an ErrorDialogFragment's dialog that reports the user's choice to the
 * fragment's retry action and then closes the dialog. Kind 0 invokes the action with true, and any
 * other kind invokes it with false. The clicked button index is ignored. When no retry action is
 * set, the call is skipped, but the dialog is still dismissed.
 */
package app.misc;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DialogResultListener implements DialogInterface.OnClickListener {
    public final ErrorDialogFragment errorDialogFragment;
    public final int kind;

    public DialogResultListener(ErrorDialogFragment errorDialogFragment, int i) {
        this.kind = i;
        this.errorDialogFragment = errorDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Function1 function1 = this.errorDialogFragment.getRetryAction();
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
                dialogInterface.dismiss();
                return;
            default:
                function1 = this.errorDialogFragment.getRetryAction();
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
        }
    }
}
