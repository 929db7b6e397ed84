/*
 * Defers one of four static calls that each take only the stored Context, picked by kind when the
 * runnable runs. Kinds 0 and 1 reach ProfileInstallerInitializer, and any other value beyond 2
 * reaches SessionManager.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.e5;

import io.bidmachine.SessionManager;

public final class d implements Runnable {
    public final int kind;
    public final Context context;

    public d(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0, 1 and 2 are matched exactly, so any unexpected kind lands on the SessionManager
        // call.
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer.b(this.context);
                return;
            case 1:
                ProfileInstallerInitializer.a(this.context);
                return;
            case 2:
                e5.c(this.context);
                return;
            default:
                SessionManager.a(this.context);
                return;
        }
    }
}
