package io.sentry.android.replay;

/** Stand-in for the Sentry Android replay module (renamed internals; not served by any registry): only the members this app's code calls. */
public class q_2 implements android.view.PixelCopy.OnPixelCopyFinishedListener {
    public q_2(u_2 recorder, android.graphics.Bitmap bitmap, android.view.View view) {}

    @Override
    public void onPixelCopyFinished(int copyResult) {}
}
