/*
 * Dismiss listener whose action is chosen by a kind number given with a target object. Kind 0
 * dismisses a second AlertDialog and then clears that dialog's dismiss and cancel listeners; it
 * does nothing if that dialog is null. Kind 1 invokes the target as a no-argument function. Any
 * other kind passes the target and the dismissed dialog to g.b.
 */
package app.misc;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        if (i == 0) {
            AlertDialog alertDialog = (AlertDialog) this.target;
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog.setOnDismissListener(null);
                alertDialog.setOnCancelListener(null);
            }
        } else if (i == 1) {
            ((Function0) this.target).invoke();
        } else {
            com.vungle.ads.internal.presenter.g.b((com.vungle.ads.internal.presenter.g) this.target, dialogInterface);
        }
    }
}
