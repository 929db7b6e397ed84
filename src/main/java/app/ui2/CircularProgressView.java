/*
 * Draws a circular countdown. A filled disc sits behind a stroked arc that shrinks as progress
 * rises, and the centre shows either the remaining seconds as text or a bitmap tinted with the
 * progress colour. updateBounds computes a centred square from the view size and padding, and it
 * runs from onSizeChanged and setStyle. computeOffset and onDraw rely on the bounds it stores.
 * Paints and rects are created the first time they are needed and then reused across draws.
 */
package app.ui2;

import app.core.ColorDefaults;
import app.core.RunnableGuard;
import app.core.StyleConfig;
import app.core.StyleTarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

public final class CircularProgressView extends View implements StyleTarget {
    /**
     * Style passed to Typeface.create for the seconds text, such as Typeface.NORMAL or BOLD.
     */
    public int typefaceStyle;
    public Paint ringPaint;
    public float strokeWidth;
    public Paint textPaint;
    public float centerX;
    public float centerY;
    /**
     * Progress as a percentage. The arc sweeps 360 - progress*3.6 degrees, so at 25 it sweeps 270
     * degrees and at 100 it draws nothing.
     */
    public float progress;
    /**
     * When this is 0 and no image is set, onDraw draws nothing at all.
     */
    public int remainingSeconds;
    public int progressColor = ColorDefaults.primary;
    public int backgroundColor = ColorDefaults.background;
    public boolean hasBorder = false;
    public Paint borderPaint;
    public final RectF bounds = new RectF();
    public final RectF innerBounds = new RectF();
    public Bitmap image;
    public Paint imagePaint;
    public Rect srcRect;
    public RectF dstRect;
    public final float textSizeRatio = 1f / 14f;

    public CircularProgressView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        centerX = centerY = 54;
        strokeWidth = 5;
        progress = 100;
        // Replaces the earlier value of 5, so the stroke starts at 3dp until setStyle supplies
        // another width.
        strokeWidth = RunnableGuard.dpToPx(context, 3);
    }

    // Side of the square inscribed in the circle, shrunk by the given fraction on each side.
    public final float computeOffset(float ration, final boolean hasStroke) {
        // Worked example: a width of 100 with a stroke of 3 gives a radius of (100-6)/2 = 47 and a
        // side of 47*1.414 = 66.5. A ratio of 1/14 then gives 66.5 - 66.5*2/14 = 57.
        final float width = bounds.width();
        final float strokeWidth = hasStroke ? this.strokeWidth * 2 : 0;
        final float w = (width - strokeWidth) / 2;
        final float c = (float) (w * Math.sqrt(2));
        return c - (c * 2 * ration);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    public final void updateBounds() {
        // The side is the smaller of the padded width and height. The square is centred on the
        // whole view, not on the padded area, so uneven padding shrinks it without moving it.
        final int s = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        final float centerX = (float) getWidth() / 2;
        final float x = centerX - ((float) s / 2);
        final float y = ((float) getHeight() / 2) - ((float) s / 2);
        this.bounds.set(x, y, x + s, y + s);
        this.centerX = bounds.centerX();
        this.centerY = bounds.centerY();
        // Inset by half the stroke so that the stroked arc stays inside the filled disc.
        innerBounds.set(bounds.left + strokeWidth / 2, bounds.top + strokeWidth / 2, bounds.right - strokeWidth / 2, bounds.bottom - strokeWidth / 2);
    }

    public final void updateProgress(float progress, int remainingSeconds) {
        // While an image is shown, updates are ignored unless they report full progress, which
        // keeps the ring empty behind the image.
        if (image == null || progress == 100) {
            this.progress = progress;
            this.remainingSeconds = remainingSeconds;
            postInvalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || (remainingSeconds == 0 && image == null)) {
            return;
        }
        if (ringPaint == null)
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Sweep angle for the arc. More progress leaves less arc.
        final float angle = 360 - (progress * 360 * 0.01f);
        ringPaint.setColor(backgroundColor);
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(progressColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // A start angle of 270 degrees is the top of the circle, and the sweep runs clockwise.
        canvas.drawArc(innerBounds, 270, angle, false, ringPaint);
        if (image != null) {
            if (imagePaint == null) {
                imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                imagePaint.setStyle(Paint.Style.FILL);
                imagePaint.setAntiAlias(true);
            }
            if (srcRect == null)
                srcRect = new Rect();
            if (dstRect == null)
                dstRect = new RectF();

            // The image fills the square inscribed in the circle. When the border is on, the
            // stroke is subtracted first so the image stays inside it.
            final float s = computeOffset(0, hasBorder);
            final float x = centerX - s / 2;
            final float y = centerY - s / 2;
            srcRect.set(0, 0, image.getWidth(), image.getHeight());
            dstRect.set(x, y, x + s, y + s);
            // SRC_IN keeps the bitmap's alpha and replaces its colours with the progress colour. A
            // new filter is built on every draw so that it follows colour changes.
            imagePaint.setColorFilter(new PorterDuffColorFilter(progressColor, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(image, srcRect, dstRect, imagePaint);
            if (hasBorder) {
                if (borderPaint == null) {
                    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                }
                borderPaint.setStrokeWidth(strokeWidth);
                borderPaint.setColor(progressColor);
                canvas.drawArc(innerBounds, 0, 360, false, borderPaint);
            }
        } else {
            if (textPaint == null) {
                textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setAntiAlias(true);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            final String textRemaining = String.valueOf(remainingSeconds);
            textPaint.setColor(progressColor);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, typefaceStyle));
            // Text size is the inscribed square's side, shrunk by 1/14 of it on each side.
            textPaint.setTextSize(computeOffset(textSizeRatio, true));
            // Ascent is negative and descent is positive, so subtracting half their sum moves the
            // baseline down until the glyphs are centred vertically on centerY.
            final float y = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(textRemaining, centerX, y, textPaint);
        }
    }

    public void setImage(Bitmap image) {
        this.image = image;
        if (image != null) {
            // Setting an image forces full progress, so the arc disappears behind it.
            progress = 100;
        }
        postInvalidate();
    }

    @Override
    public void setStyle(StyleConfig styleConfig) {
        typefaceStyle = styleConfig.fontStyle == null ? Typeface.NORMAL : styleConfig.fontStyle;
        progressColor = styleConfig.color == null ? ColorDefaults.primary : styleConfig.color;
        backgroundColor = styleConfig.getBackgroundColor();
        hasBorder = styleConfig.outlined == null ? false : styleConfig.outlined;
        strokeWidth = styleConfig.getStrokeWidth(getContext());
        setPadding(styleConfig.getPaddingLeft(getContext()), styleConfig.getPaddingTop(getContext()), styleConfig.getPaddingRight(getContext()), styleConfig.getPaddingBottom(getContext()));
        setAlpha(styleConfig.opacity == null ? 1 : styleConfig.opacity);
        // The stroke width may have changed, so innerBounds is recomputed before the redraw.
        updateBounds();
        postInvalidate();
    }
}
