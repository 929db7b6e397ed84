/*
 * Draws a horizontal progress bar as two lines of the same stroke width along the vertical middle
 * of the view. The full track is drawn first in the track colour, then a line from the left
 * padding whose length is progress percent of the padded width, in the progress colour. setStyle
 * changes colours, width and opacity and then redraws.
 */
package app.ui2;

import app.core.ColorDefaults;
import app.core.RunnableGuard;
import app.core.StyleConfig;
import app.core.StyleTarget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

public final class LinearProgressView extends View implements StyleTarget {
    public final Paint paint;
    public float progress;
    public float strokeWidth;
    public int progressColor;
    public int trackColor;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int desiredWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Half the measured height plus the top padding, so top padding pushes the line down.
        final float desiredY = getMeasuredHeight() / 2f + getPaddingTop();
        final Paint paint = this.paint;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawLine(getPaddingLeft(), desiredY, getPaddingLeft() + desiredWidth, desiredY, paint);
        paint.setColor(progressColor);
        final float pw = desiredWidth * progress / 100f;
        canvas.drawLine(getPaddingLeft(), desiredY, getPaddingLeft() + pw, desiredY, paint);
    }

    public LinearProgressView(Context context) {
        super(context);
        this.progressColor = ColorDefaults.primary;
        // Colour 0 is fully transparent, so no track shows until setStyle sets one.
        this.trackColor = 0;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progress = 0;
        this.strokeWidth = 15;
        strokeWidth = RunnableGuard.dpToPx(getContext(), 4);
    }

    @Override
    public void setStyle(@NonNull StyleConfig styleConfig) {
        progressColor = styleConfig.color == null ? ColorDefaults.primary : styleConfig.color;
        trackColor = styleConfig.getBackgroundColor();
        strokeWidth = styleConfig.getStrokeWidth(getContext());
        setAlpha(styleConfig.opacity == null ? 1 : styleConfig.opacity);
        postInvalidate();
    }
}
