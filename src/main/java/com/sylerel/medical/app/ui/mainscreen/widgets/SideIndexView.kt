/*
 * Draws a vertical strip of index letters in equal-height cells and maps a finger's vertical
 * position to a cell index. Touch handling sets lastIndex and isTouching, which onDraw reads to
 * highlight the current letter. Each newly touched letter, "#" included, goes to the click
 * listener. Every letter except "#" is also shown in a centred popup that is built once and
 * reused. Lifting the finger clears the highlight and posts hidePopupTask to run 800 ms later.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.res.DotsStyleable
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class SideIndexView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private var indexList: Array<String>? = null
    private val handler = Handler()
    private val paint = Paint()
    private var isTouching = false
    private var lastIndex = -1
    private var itemClickListener: ((String) -> Unit)? = null
    private var popupText: TextView? = null
    private var popupWindow: PopupWindow? = null

    private val normalColor: Int
    private val selectedColor: Int


    init {
        // Attribute 0 supplies the normal letter colour and attribute 1 the highlighted one, each
        // with a fallback when unset. The TypedArray is recycled because it is pooled.
        val a = context.obtainStyledAttributes(attrs, DotsStyleable.sideIndexAttrs)
        normalColor = a.getColor(0, Color.parseColor("#322F2F"))
        selectedColor = a.getColor(1, Color.parseColor("#4169E1"))
        a.recycle()
    }

    fun setIndexList(list: Array<String>) {
        // The array is cloned so later changes to the caller's array do not affect the view.
        this.indexList = list.clone()
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.itemClickListener = listener
    }

    private fun showLetterPopup(index: Int) {
        val listener = itemClickListener
        // Without a listener nothing happens, not even the popup.
        if (listener != null) {
            val letter = indexList!![index]

            listener(letter)

            if (letter != "#") {
                if (popupWindow == null) {
                    handler.removeCallbacks(hidePopupTask)
                    popupText = TextView(context).apply {
                        setBackgroundResource(R.drawable.sideindex_rounded_corners)
                        (background as GradientDrawable).setColor(Color.GRAY)
                        setTextColor(Color.WHITE)
                        textSize = 50f
                        gravity = Gravity.CENTER
                    }
                    // Popup size scales with xdpi over the 160 dpi baseline: at an xdpi of 320 it
                    // is 200 by 260 pixels.
                    popupWindow = PopupWindow(
                        popupText,
                        Math.round(100 * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)),
                        Math.round(130 * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
                    )
                }
                popupText?.text = letter
                popupWindow?.let {
                    // A popup already on screen only gets its new text; otherwise it is shown
                    // centred in the window of rootView.
                    if (it.isShowing) {
                        it.update()
                    } else {
                        it.showAtLocation(rootView, Gravity.CENTER, 0, 0)
                    }
                }
            }
        }
    }

    private val hidePopupTask = Runnable {
        isTouching = false
        popupWindow?.dismiss()
        invalidate()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val touchY = event.y
        val previousIndex = lastIndex
        val height = height
        val list = indexList

        if (list != null && list.isNotEmpty()) {
            // Cell height uses integer division. Height 265 with 26 letters gives 10 px cells, so
            // touchY 55 maps to 5, and the bottom 5 px map to 26, which the range checks ignore.
            // toInt truncates toward zero, so a touch just above the top maps to 0.
            val index = (touchY / (height / list.size)).toInt()
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                    if (previousIndex != index && index >= 0 && index < list.size) {
                        showLetterPopup(index)
                        lastIndex = index
                        invalidate()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (previousIndex != index && index >= 0 && index < list.size) {
                        showLetterPopup(index)
                        lastIndex = index
                        invalidate()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isTouching = false
                    lastIndex = -1
                    handler.postDelayed(hidePopupTask, 800)
                    invalidate()
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isTouching) {
            canvas.drawColor(Color.parseColor("#00000000"))
        }
        indexList?.let { list ->
            if (list.isNotEmpty()) {
                val canvasHeight = height
                val canvasWidth = width
                val cellHeight = canvasHeight / list.size
                // Text size is 70% of the cell height, capped at 80% of the width. Height 520 with
                // 26 letters gives 20 px cells and size 14, but a width of 15 caps it at 12.
                val baseTextSize = (cellHeight * 0.7).toInt()
                val maxAllowedTextSize = (canvasWidth * 0.8).toInt()
                val adjustedTextSize = if (baseTextSize > maxAllowedTextSize) maxAllowedTextSize else baseTextSize
                paint.reset()
                for (i in list.indices) {
                    val letter = list[i]
                    val x = canvasWidth / 2f - paint.measureText(letter) / 2f
                    // Each baseline sits at the bottom of its cell, so letter i is drawn at
                    // cellHeight times (i + 1).
                    val y = (cellHeight * i + cellHeight).toFloat()
                    paint.color = if (i == lastIndex) selectedColor else normalColor
                    paint.textSize = adjustedTextSize.toFloat()
                    paint.isFakeBoldText = true
                    paint.isAntiAlias = true
                    canvas.drawText(letter, x, y, paint)
                    // The paint is reset after each letter, so colour, size, bold and
                    // anti-aliasing are set again on every pass.
                    paint.reset()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(event)
}
