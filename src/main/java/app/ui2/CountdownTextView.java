/*
 * Shows a number inside a text template and reports a zero size while it has no text. Both setters
 * put the integer in place of the literal token "%1.0f" with a plain string replace rather than
 * String.format, so with the default template 5 becomes "5s".
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.StyleConfig;

public final class CountdownTextView extends RoundTextView {
    /**
     * A template that lacks the exact token "%1.0f" is shown unchanged, whatever number is passed.
     */
    public String format = "%1.0fs";

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty text is measured as exactly 0x0, so the view takes up no space.
        if (TextUtils.isEmpty(getText())) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public CountdownTextView(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        setText(format.replace("%1.0f", String.valueOf(progress)));
    }

    public void setRemaining(int remaining) {
        setText(format.replace("%1.0f", String.valueOf(remaining)));
    }

    @Override
    public void setStyle(@NonNull StyleConfig styleConfig) {
        super.setStyle(styleConfig);
        if (styleConfig.textFormat != null)
            format = styleConfig.textFormat;
    }
}
