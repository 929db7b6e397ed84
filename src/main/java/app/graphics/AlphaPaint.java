/*
 * Paint subclass whose setAlpha and setTextLocales depend on a mode fixed at construction. Mode 0
 * clamps alpha to 0..255 and ignores locale changes, while any other mode passes both straight to
 * Paint. The no-argument and PorterDuff constructors pick mode 0, and the PorterDuff one also
 * turns on anti-aliasing and installs that transfer mode.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import geometry.FileUtils;

public final class AlphaPaint extends Paint {

    public final int mode;

    public AlphaPaint() {
        super();
        this.mode = 0;
    }

    @Override
    public void setAlpha(int a) {
        switch (this.mode) {
            case 0:
                // Below API 30 the clamped alpha replaces the color's top byte; for example, color
                // 0xFF336699 with a = 128 becomes 0x80336699, and a = -5 gives 0x00336699.
                if (Build.VERSION.SDK_INT < 30) {
                    int color = this.getColor();

                    PointF point = FileUtils.origin;

                    this.setColor(color & 0xFFFFFF | Math.max(0, Math.min(255, a)) << 24);
                } else {
                    PointF point = FileUtils.origin;

                    // From API 30 the clamped value goes to Paint's own setAlpha.
                    super.setAlpha(Math.max(0, Math.min(255, a)));
                }
                break;
            default:
                // Other modes pass the value through unclamped.
                super.setAlpha(a);
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        switch (this.mode) {
            case 0:
                // locale changes are ignored in this mode
                break;
            default:
                super.setTextLocales(locales);
        }
    }

    private void applyLocales(LocaleList locales) {
    }

    /**
     * The only constructor that lets the caller choose a non-zero mode.
     */
    public AlphaPaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        this.mode = 0;
        this.setXfermode(new PorterDuffXfermode(mode));
    }
}
