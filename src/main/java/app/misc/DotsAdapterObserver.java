/*
 * Rebuilds the page indicator of a ViewPagerWithDots whenever the pager's adapter reports a data
 * change. It clears the dots layout, creates one oval ImageView per adapter item, and stores the
 * new array in the pager's dots field, which DotsPageChangeListener recolors on page changes. A
 * missing adapter counts as zero items, which leaves an empty layout and an empty array.
 */
package app.misc;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sylerel.medical.app.ui.common.ViewPagerWithDots;

public final class DotsAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final ViewPagerWithDots viewPagerWithDots;

    public DotsAdapterObserver(ViewPagerWithDots viewPagerWithDots) {
        this.viewPagerWithDots = viewPagerWithDots;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        int itemCount = 0;
        ViewPagerWithDots pager = this.viewPagerWithDots;
        RecyclerView.Adapter adapter = pager.getViewPager().getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        ViewGroup dotsLayout = pager.getDotsLayout();
        dotsLayout.removeAllViews();
        ImageView[] imageViewArr = new ImageView[itemCount];
        for (int index = 0; index < itemCount; index++) {
            ImageView dot = new ImageView(pager.getContext());
            // After a rebuild, the first dot is always drawn as selected, whatever page is
            // showing. For example, 3 items give one selected dot followed by two unselected ones.
            boolean selected = index == 0;
            GradientDrawable gradientDrawable = new GradientDrawable();
            // oval
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(selected ? pager.getSelectedDotColor() : pager.getUnselectedDotColor());
            gradientDrawable.setSize(pager.getDotSize(), pager.getDotSize());
            dot.setImageDrawable(gradientDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pager.getDotSize(), pager.getDotSize());
            // Each dot gets dotSpacing on its left and its right, so two dots side by side sit
            // twice dotSpacing apart.
            layoutParams.setMargins(pager.getDotSpacing(), 0, pager.getDotSpacing(), 0);
            dot.setLayoutParams(layoutParams);
            dotsLayout.addView(dot);
            imageViewArr[index] = dot;
        }
        pager.dots = imageViewArr;
    }
}
