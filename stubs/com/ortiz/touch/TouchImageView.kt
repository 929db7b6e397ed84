// Stand-in for the TouchImageView library (pinch-zoom image view), which no registry serves:
// a plain ImageView that shows the image without zoom or pan.
package com.ortiz.touch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs)
