package io.sentry.android.replay;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Recorder frame size and rates. */
public final class v_2 {
    public final int width, height, frameRate, bitRate;
    public final float scaleX, scaleY;

    public v_2(int width, int height, float scaleX, float scaleY, int frameRate, int bitRate) {
        this.width = width; this.height = height; this.scaleX = scaleX; this.scaleY = scaleY;
        this.frameRate = frameRate; this.bitRate = bitRate;
    }
}
