/*
 * Paints a rounded drop shadow behind a FrameLayout's children. Radius, size, offset and colour
 * come from XML attributes or setters. Size and offset changes recompute padding so the children
 * sit inside the shadow margin, while radius and colour changes only invalidate. On each onDraw
 * the shadow is rendered into an alpha-only bitmap the size of the view, which then becomes the
 * view's background.
 */
package com.veltevia.utils.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlin.math.abs

class ShadowLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var cornerRadius: Float = 0f
    private var shadowSize: Float = 0f
    private var dx: Float = 0f
    private var dy: Float = 0f
    private var shadowColor: Int = 0

    init {
        // FrameLayout skips onDraw by default, and the shadow is drawn there.
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0)
        try {
            // Attributes are read by index, and dimension and colour resources are used when an
            // attribute is absent.
            cornerRadius = array.getDimension(0, resources.getDimension(R.dimen.defaultMenuDropShadowCornerRadius))
            shadowSize = array.getDimension(4, resources.getDimension(R.dimen.defaultMenuDropShadowSize))
            dx = array.getDimension(1, 0f)
            dy = array.getDimension(2, 0f)
            shadowColor = array.getColor(3, ContextCompat.getColor(context,
                R.color.finestBlack10
            ))
        } finally {
            // The TypedArray is recycled even if a read throws.
            array.recycle()
        }
        updatePadding()
    }

    /**
     * View's default would take the background drawable's minimum size, which here is the previous
     * frame's bitmap, so returning 0 stops the view from keeping an old size.
     */
    override fun getSuggestedMinimumHeight(): Int {
        return 0
    }

    override fun getSuggestedMinimumWidth(): Int {
        return 0
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setShadowSize(shadowSize: Float) {
        this.shadowSize = shadowSize
        // setPadding, reached through updatePadding, triggers a new layout, while radius and
        // colour setters only invalidate.
        updatePadding()
    }

    fun setDx(dx: Float) {
        this.dx = dx
        updatePadding()
    }

    fun setDy(dy: Float) {
        this.dy = dy
        updatePadding()
    }

    fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
        invalidate()
    }

    private fun updatePadding() {
        // The margin is symmetric on both sides. For example, shadowSize 8 and dx -3 give 11 px
        // left and right, truncated by toInt.
        val paddingH = shadowSize + abs(dx)
        val paddingV = shadowSize + abs(dy)
        setPadding(paddingH.toInt(), paddingV.toInt(), paddingH.toInt(), paddingV.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val measuredWidth = width
        val measuredHeight = height
        val cornerRadius = cornerRadius
        val shadowSize = shadowSize
        val dx = dx
        val dy = dy
        val shadowColor = shadowColor
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ALPHA_8)
        val shadowCanvas = Canvas(bitmap)
        // For a 100x60 view with shadowSize 8 and dy 4, the rect starts at 8..52 vertically and
        // becomes 12..48. Both sign branches inset by the absolute offset, so the rect shrinks
        // symmetrically.
        val rect = RectF(shadowSize, shadowSize, measuredWidth - shadowSize, measuredHeight - shadowSize)
        if (dy > 0) {
            rect.top = rect.top + dy
            rect.bottom = rect.bottom - dy
        } else if (dy < 0) {
            rect.top = rect.top + abs(dy)
            rect.bottom = rect.bottom - +abs(dy)
        }
        if (dx > 0) {
            rect.left = rect.left + dx
            rect.right = rect.right - dx
        } else if (dx < 0) {
            rect.left = rect.left + abs(dx)
            rect.right = rect.right - abs(dx)
        }
        val paint = Paint()
        paint.isAntiAlias = true
        // A transparent fill leaves only the shadow layer visible in the bitmap.
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
        // The blur radius is shadowSize, shifted by dx and dy, and the inset rect leaves room for
        // that shift inside the bitmap.
        paint.setShadowLayer(shadowSize, dx, dy, shadowColor)
        shadowCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // The background is replaced with a new bitmap on every draw.
        background = BitmapDrawable(resources, bitmap)
    }

}
