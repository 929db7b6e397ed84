/*
 * A ConstraintLayout that inflates a ViewPager2 and a LinearLayout for dots and reads the dot
 * size, spacing and colors from styled attributes. It registers DotsPageChangeListener on the
 * pager and DotsAdapterObserver on each adapter passed to setAdapter, and gives both this view.
 * The dots field is lateinit and is not assigned in this class, so reading it before it has been
 * assigned throws.
 */
package com.sylerel.medical.app.ui.common

import styleable.DotsStyleable

import app.misc.DotsPageChangeListener
import app.misc.DotsAdapterObserver

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.soft24hours.encyclopedia.butterflies.free.offline.R

import kotlin.jvm.JvmOverloads

class ViewPagerWithDots @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    val viewPager: ViewPager2
    val dotsLayout: LinearLayout
    lateinit var dots: Array<ImageView>

    // Attributes
    val dotSize: Int
    val dotSpacing: Int
    val selectedDotColor: Int
    val unselectedDotColor: Int

    init {
        // Custom attributes fall back to the default dimensions and colors
        val array: TypedArray = context.obtainStyledAttributes(attrs, DotsStyleable.attrs, 0, 0)
        try {
            dotSize = array.getDimensionPixelSize(0, context.resources.getDimensionPixelSize(R.dimen.default_dot_size))
            dotSpacing = array.getDimensionPixelSize(1, context.resources.getDimensionPixelSize(R.dimen.default_dot_spacing))
            selectedDotColor = array.getColor(2, ContextCompat.getColor(context, R.color.default_selected_dot_color))
            unselectedDotColor = array.getColor(3, ContextCompat.getColor(context, R.color.default_unselected_dot_color))
        } finally {
            array.recycle()
        }

        // attachToRoot is true, so the children become part of this view and the findViewById
        // calls below can find them. Those calls must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_pager_with_dots, this, true)
        viewPager = findViewById(R.id.viewPager)
        dotsLayout = findViewById(R.id.dotsLayout)

        viewPager.registerOnPageChangeCallback(DotsPageChangeListener(this))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager.adapter = adapter
        // The observer is registered on each adapter passed in.
        viewPager.adapter?.registerAdapterDataObserver(DotsAdapterObserver(this))
    }

    fun getCurrentItem(): Int {
        return viewPager.currentItem
    }

    fun setCurrentItem(item: Int) {
        viewPager.setCurrentItem(item, true)
    }
}
