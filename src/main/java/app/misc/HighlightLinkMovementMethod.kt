/*
 * Turns touches on a TextView's clickable spans into highlighted presses, clicks and optional long
 * presses. onTouchEvent maps each event to the span under the finger and stores the span touched
 * at ACTION_DOWN in pressedSpan. It drives highlightSpan and removeHighlight, which share the
 * highlighted flag and a BackgroundColorSpan kept in the view's tag. A long press is posted as a
 * delayed task on ACTION_DOWN and removed on UP, on CANCEL, or when the finger moves off the span.
 * A click fires on ACTION_UP only if the finger is still on the span it went down on. All gesture
 * state lives in fields, so one instance follows one gesture at a time even when it serves several
 * TextViews.
 */
package app.misc

import android.graphics.RectF
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import app.gesture.DispatchTask
import app.imagerecognition.ActivityImageRecognitionBinding
import com.soft24hours.encyclopedia.butterflies.free.offline.R

/**
 * Link movement method that highlights the touched link and supports long presses.
 */
class HighlightLinkMovementMethod : LinkMovementMethod() {

    /**
     * This one instance is refilled on every event with the bounds of the touched line, so no new
     * rectangle is created per touch.
     */
    val lineBounds = RectF()

    /**
     * Holds the span found at ACTION_DOWN; null means the gesture did not start on a link. UP and
     * MOVE compare the current span against it by identity.
     */
    var pressedSpan: ClickableSpan? = null
    var highlighted: Boolean = false
    /**
     * Stores the hash of the last TextView seen, which shows when the same instance starts
     * handling a different view.
     */
    var lastViewHash: Int = 0
    var longPressed: Boolean = false
    var longPressRunnable: DispatchTask? = null
    var clickCallback: ClickCallback? = null

    var longPressListener: OnActionListener? = null


    /**
     * Adds a single background span over the range in the view's highlight color and selects that
     * range. While a highlight is already showing it returns at once, so moving onto another link
     * keeps the first highlight until removeHighlight runs.
     */
    fun highlightSpan(textView: TextView, pressedSpan: ClickableSpan, text: Spannable) {
        if (highlighted) {
            return
        }
        highlighted = true

        val start = text.getSpanStart(pressedSpan)
        val end = text.getSpanEnd(pressedSpan)

        val backgroundColorSpan = BackgroundColorSpan(textView.highlightColor)
        text.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.setTag(
            R.id.bettermovementmethod_highlight_background_span,
            backgroundColorSpan
        )

        Selection.setSelection(text, start, end)
    }

    /**
     * Reads the span back from the view tag set by highlightSpan, so it must get the view that was
     * highlighted. The flag check makes repeated calls do nothing.
     */
    fun removeHighlight(textView: TextView) {
        if (!highlighted) {
            return
        }
        highlighted = false

        val text = (textView.text as Spannable)
        val backgroundColorSpan = textView.getTag(R.id.bettermovementmethod_highlight_background_span) as BackgroundColorSpan
        text.removeSpan(backgroundColorSpan)
        Selection.removeSelection(text)
    }

    override fun onTouchEvent(textView: TextView, text: Spannable, event: MotionEvent): Boolean {
        // In case of this movement method is used for multiple TextViews.
        if (lastViewHash != textView.hashCode()) {
            lastViewHash = textView.hashCode()
            // A zero mask stops the TextView from auto-detecting links on later setText calls, so
            // only spans already in the text are handled.
            textView.autoLinkMask = 0
        }

        // Converts view coordinates to layout coordinates. For example, with event.x 120, a total
        // left padding of 20 and scrollX 0, touchX is 100.
        val touchX = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val touchY = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val layout = textView.layout
        val line = layout.getLineForVertical(touchY)
        val offset = layout.getOffsetForHorizontal(line, touchX.toFloat())
        lineBounds.left = layout.getLineLeft(line)
        lineBounds.top = layout.getLineTop(line).toFloat()
        lineBounds.right = lineBounds.left + layout.getLineWidth(line)
        lineBounds.bottom = layout.getLineBottom(line).toFloat()

        var link: ClickableSpan? = null
        // getOffsetForHorizontal returns the nearest offset even beside the text. Without this
        // check, a tap in the empty space after a line's end would hit a link at the end of that
        // line.
        if (lineBounds.contains(touchX.toFloat(), touchY.toFloat())) {
            val linkSpans = text.getSpans(offset, offset, ClickableSpan::class.java)
            for (span in linkSpans) {
                if (span != null) {
                    link = span
                    break
                }
            }
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = link
        }

        // This depends on the span from ACTION_DOWN, so a gesture that began off every link is not
        // consumed even if it later crosses one.
        val touchingLink = pressedSpan != null
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (link != null)
                    highlightSpan(textView, link, text)

                // The long-press task fires after the system long-press timeout unless UP, CANCEL
                // or a move off the span removes it first.
                if (touchingLink && longPressListener != null) {
                    val r = ActivityImageRecognitionBinding(this, 2, textView, link)

                    longPressRunnable = DispatchTask().also {
                        it.target = r
                    }

                    textView.postDelayed(
                        longPressRunnable,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                longPressed = false
                pressedSpan = null
                removeHighlight(textView)
                if (longPressRunnable != null) {
                    textView.removeCallbacks(longPressRunnable)
                    longPressRunnable = null
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                if (!longPressed) {
                    // A click needs the finger to lift on the same span it went down on. Lifting
                    // on another link or on plain text does nothing.
                    if (touchingLink && link == pressedSpan) {
                        // The text shown by a URLSpan may differ from its URL, so the URL is taken from the span itself.
                        val spanned = textView.text as Spanned
                        val url = if (link is URLSpan) {
                            link.url!!
                        } else {
                            spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString()
                        }
                        // When clickCallback is set, it replaces the span's own onClick rather
                        // than running alongside it.
                        if (clickCallback != null) {
                            clickCallback!!.onClick()
                        } else {
                            link!!.onClick(textView)
                        }
                    }
                }
                // State is reset after every UP, whether or not it clicked, so the next
                // ACTION_DOWN starts from nothing pressed.
                longPressed = false
                pressedSpan = null
                removeHighlight(textView)
                if (longPressRunnable != null) {
                    textView.removeCallbacks(longPressRunnable)
                    longPressRunnable = null
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving onto another span, or off any link, cancels the pending long press. The
                // highlight below is removed over plain text but only added when none is already
                // showing.
                if (link !== pressedSpan && longPressRunnable != null) {
                    textView.removeCallbacks(longPressRunnable)
                    longPressRunnable = null
                }

                if (!longPressed) {
                    if (link != null) {
                        highlightSpan(textView, link, text)
                    } else {
                        removeHighlight(textView)
                    }
                }
            }
            else -> return false
        }

        // Returns true only for gestures that began on a link, so all other touches are left to
        // the view's default handling.
        return touchingLink
    }


    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

}
