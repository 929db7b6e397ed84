/*
 * Setting progress clamps it, e.g. 130 becomes 100, and schedules a redraw; onDraw turns the value
 * into the sweep of a single arc.
 */
package com.sylerel.medical.app.ui.common.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise with [progress] (0 to 100).
 */
class CircleProgress(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * resources.displayMetrics.density
        color = 0xFF2E7D32.toInt()
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        // Insetting by half the stroke width keeps the whole stroke inside the view.
        bounds.set(inset, inset, width - inset, height - inset)
        // Starts at -90 degrees, the top; e.g. progress 25 sweeps 90 degrees and ends at the
        // right.
        canvas.drawArc(bounds, -90f, 360f * progress / 100, false, paint)
    }
}
