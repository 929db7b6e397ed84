/*
 * Single-line, centred TextView drawn on a pill-shaped GradientDrawable, with an optional outline
 * painted over it. onMeasure shrinks the text to fit an exact height or width before normal
 * measuring. onSizeChanged sets the corner radius to half the height and recomputes the outline
 * rect. setStyle applies colour, outline, font, opacity and padding from a StyleConfig.
 * setBackgroundColor recolours the drawable instead of replacing it, so the rounded shape is kept.
 */
package app.ui2;

import app.core.ColorDefaults;
import app.core.RunnableGuard;
import app.core.StyleConfig;
import app.core.StyleTarget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class RoundTextView extends TextView implements StyleTarget
{
    public final RectF roundBounds = new RectF();
    public final GradientDrawable background;
    public boolean hasStroke = false;
    public Paint strokePaint;

    public RoundTextView(Context context)
    {
        super(context);
        this.background = new GradientDrawable();
        background.setColor(ColorDefaults.background);
        background.setShape(GradientDrawable.RECTANGLE);
        setBackgroundDrawable(background);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
        {
            // With an exact height, the text size becomes the inner height in pixels. For example,
            // a height of 40 with compound paddings of 8 each gives 24px.
            int textHeight = MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
            if (getTextSize() != textHeight)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight);
        }
        if (widthMode == MeasureSpec.EXACTLY && getText() != null)
        {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float textWidth = getPaint().measureText(getText(), 0, getText().length());
            // Scales the size down in proportion. Text measuring 150px at 24px in 100px of space
            // becomes 24*100/150 = 16px, and the cast truncates any fraction.
            if (availableWidth < textWidth)
            {
                int requestedTextSize = (int) (getTextSize() * (availableWidth / textWidth));
                if (getTextSize() != requestedTextSize)
                {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, requestedTextSize);
                }
            }
        }
        // Measured after any size change, so the text's new metrics are used.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // background is final but is assigned only after super(context) returns, so calls made
        // during the superclass constructor see null.
        if (background != null)
            background.setCornerRadius(h / 2f);
        if (hasStroke && strokePaint != null)
            setRoundBounds(w, h);
    }

    private void setRoundBounds(int w, int h)
    {
        // Inset by half the stroke so the outline is not clipped at the view's edges.
        final float w2 = strokePaint.getStrokeWidth() / 2;
        roundBounds.set(0 + w2, 0 + w2, w - w2, h - w2);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (hasStroke && strokePaint != null)
        {
            float r = getHeight() / 2f;
            canvas.drawRoundRect(roundBounds, r, r, strokePaint);
        }
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Keeps the rounded GradientDrawable as the background and changes only its fill colour.
        if (background != null)
            background.setColor(color);
    }

    @Override
    public void setStyle(@NonNull StyleConfig styleConfig)
    {
        // A null outlined flag means no outline. Any earlier paint is left in place but is not
        // drawn.
        hasStroke = styleConfig.outlined == null ? false : styleConfig.outlined;
        if (hasStroke)
        {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(styleConfig.color == null ? ColorDefaults.primary : styleConfig.color);
            strokePaint.setStrokeWidth(styleConfig.getStrokeWidth(getContext()));
            // A view already laid out gets no onSizeChanged, so the outline bounds follow the new
            // stroke here.
            setRoundBounds(getWidth(), getHeight());
        }
        setTextColor(styleConfig.color == null ? ColorDefaults.primary : styleConfig.color);
        setBackgroundColor(styleConfig.getBackgroundColor());
        // Font size is given in dp, defaulting to 16, and stored in pixels. onMeasure may still
        // shrink it under an exact height or width.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, RunnableGuard.dpToPx(getContext(), styleConfig.fontSize == null ? 16 : styleConfig.fontSize));
        setTypeface(Typeface.create(Typeface.DEFAULT, styleConfig.fontStyle == null ? Typeface.NORMAL : styleConfig.fontStyle));
        setAlpha(styleConfig.opacity == null ? 1 : styleConfig.opacity);
        setPadding(styleConfig.getPaddingLeft(getContext()), styleConfig.getPaddingTop(getContext()), styleConfig.getPaddingRight(getContext()), styleConfig.getPaddingBottom(getContext()));
    }
}
