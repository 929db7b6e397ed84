/*
 * Defers a call that passes a diagnostics callback, an int and a payload to one of two static
 * ProfileInstaller methods, picked by kind when the runnable runs.
 */
package androidx.profileinstaller;

public final class b implements Runnable {
    public final int kind;
    public final Object payload;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int index;

    public b(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int index, Object payload, int kind) {
        this.kind = kind;
        this.callback = diagnosticsCallback;
        this.index = index;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 selects the first method, and every other value, including negatives, selects the
        // second.
        switch (this.kind) {
            case 0:
                ProfileInstaller.a(this.callback, this.index, this.payload);
                return;
            default:
                ProfileInstaller.b(this.callback, this.index, this.payload);
                return;
        }
    }
}
