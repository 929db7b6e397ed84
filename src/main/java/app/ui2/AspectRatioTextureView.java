/*
 * Sizes a TextureView so that it keeps the width-to-height ratio of the video stored in its two
 * public fields. onMeasure follows each combination of measure-spec modes, fixing the exact side
 * or sides and deriving the other side, then clamping to any AT_MOST limit. The caller has to set
 * both video dimensions and then request a layout for the new ratio to take effect.
 */
package app.ui2;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;

public final class AspectRatioTextureView extends TextureView
{
    /**
     * While either video dimension is zero or negative, onMeasure skips the aspect logic and
     * reports the default sizes taken from the specs.
     */
    public int videoHeight;
    public int videoWidth;

    // Fits the view to the video's aspect ratio within the given measure specs.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        int imageWidth = videoWidth;
        int imageHeight = videoHeight;
        if (imageWidth > 0 && imageHeight > 0)
        {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY)
            {
                // Compares the two ratios by cross-multiplying, which avoids floating point. For a
                // 1920x1080 video in an exact 1000x1000 box, 1920*1000 is greater than 1000*1080,
                // so the next branch sets the height to 1000*1080/1920, which is 562.
                if (imageWidth * height < width * imageHeight)
                {
                    // Integer division truncates, so the derived side can end up one pixel short
                    // of the exact ratio.
                    width = imageWidth * height / imageHeight;
                }
                else if (imageWidth * height > width * imageHeight)
                {
                    height = width * imageHeight / imageWidth;
                }
            }
            else if (widthSpecMode == MeasureSpec.EXACTLY)
            {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = width * imageHeight / imageWidth;
                // Only the height is clamped here, and the width keeps the exact spec size.
                if ((heightSpecMode == MeasureSpec.AT_MOST) && (height > MeasureSpec.getSize(heightMeasureSpec)))
                {
                    height = MeasureSpec.getSize(heightMeasureSpec);
                }
            }
            else if (heightSpecMode == MeasureSpec.EXACTLY)
            {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = height * imageWidth / imageHeight;
                if ((widthSpecMode == MeasureSpec.AT_MOST) && (width > MeasureSpec.getSize(widthMeasureSpec)))
                {
                    width = MeasureSpec.getSize(widthMeasureSpec);
                }
            }
            else
            {
                // Neither side is exact, so the measure starts from the video's own pixel size and
                // scales down only when an AT_MOST limit is smaller. The height limit is applied
                // first, and the width limit then rescales both sides again if needed.
                width = imageWidth;
                height = imageHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > MeasureSpec.getSize(heightMeasureSpec))
                {
                    width = imageWidth * MeasureSpec.getSize(heightMeasureSpec) / imageHeight;
                    height = MeasureSpec.getSize(heightMeasureSpec);
                }
                if ((widthSpecMode == MeasureSpec.AT_MOST) && (width > MeasureSpec.getSize(widthMeasureSpec)))
                {
                    width = MeasureSpec.getSize(widthMeasureSpec);
                    height = imageHeight * MeasureSpec.getSize(widthMeasureSpec) / imageWidth;
                }
            }
        }
        Log.e("Size", width+ "/" + height);
        setMeasuredDimension(width, height);
    }

    public AspectRatioTextureView(Context context)
    {
        super(context);
    }
}
