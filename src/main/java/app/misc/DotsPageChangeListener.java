/*
 * Recolors the page-indicator dots of a ViewPagerWithDots when a page is selected, using the dots
 * array built by DotsAdapterObserver. Until that array exists, selecting a page does nothing.
 */
package app.misc;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.sylerel.medical.app.ui.common.ViewPagerWithDots;

public final class DotsPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ViewPagerWithDots viewPagerWithDots;

    public DotsPageChangeListener(ViewPagerWithDots viewPagerWithDots) {
        this.viewPagerWithDots = viewPagerWithDots;
    }

    @Override
    public final void onPageSelected(int position) {
        ViewPagerWithDots viewPagerWithDots = this.viewPagerWithDots;
        ImageView[] imageViewArr = viewPagerWithDots.dots;
        if (imageViewArr != null) {
            // dotPosition advances in step with index, so dot n is selected exactly when n equals
            // position. For example, position 2 with 4 dots colors only the third dot, and a
            // position outside the array leaves every dot unselected.
            int dotPosition = 0;
            int length = imageViewArr.length;
            int index = 0;
            while (index < length) {
                int nextPosition = dotPosition + 1;
                ImageView imageView = imageViewArr[index];
                boolean selected = dotPosition == position;
                // Each call makes a fresh drawable for every dot instead of recoloring the
                // existing one.
                GradientDrawable gradientDrawable = new GradientDrawable();
                // oval
                gradientDrawable.setShape(1);
                gradientDrawable.setColor(selected ? viewPagerWithDots.getSelectedDotColor() : viewPagerWithDots.getUnselectedDotColor());
                gradientDrawable.setSize(viewPagerWithDots.getDotSize(), viewPagerWithDots.getDotSize());
                imageView.setImageDrawable(gradientDrawable);
                index++;
                dotPosition = nextPosition;
            }
        }
    }
}
