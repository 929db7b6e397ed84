/*
 * Holds list and grid dimensions in pixels, computed when the class loads from StaticData's font
 * size and low-end-device flag. Each value lives in a Kotlin notNull delegate paired with the
 * entry of $$delegatedProperties at the same index. computeSizes fills every delegate before any
 * getter reads one. Low-end devices get smaller view caches and preload counts but larger fixed
 * row and image sizes, while the grid sizes ignore the device tier.
 */
package layout;

import app.ui.ViewUtils;

import app.util.AppHelpers;

import com.sylerel.medical.app.data.models.StaticData;

import kotlin.math.MathKt;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LayoutSizes {
    /**
     * Entry i names the property whose delegate is declared at position i below. Every setValue
     * and getValue call passes that entry, and notNull puts its name in the error it throws when a
     * value is read before it is set, so the indexes must stay in step with the delegates.
     */
    public static final KProperty[] $$delegatedProperties = {AppHelpers.mutableProperty(LayoutSizes.class, "itemViewCacheSize", "getItemViewCacheSize()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "preloadAheadItems", "getPreloadAheadItems()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "rowHeightTypeBaseRow", "getRowHeightTypeBaseRow()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "rowHeightTypeFullsearch", "getRowHeightTypeFullsearch()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "titleHeightTypeFullsearch", "getTitleHeightTypeFullsearch()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "rowHeightTypeWatchLater", "getRowHeightTypeWatchLater()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "titleHeightTypeWatchLater", "getTitleHeightTypeWatchLater()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "imagePreviewWidthTypeBaseRow", "getImagePreviewWidthTypeBaseRow()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "imagePreviewHeightTypeBaseRow", "getImagePreviewHeightTypeBaseRow()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "favoriteImgWidthTypeBaseRow", "getFavoriteImgWidthTypeBaseRow()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "favoriteImgHeightTypeBaseRow", "getFavoriteImgHeightTypeBaseRow()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "gridViewWidth", "getGridViewWidth()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "gridViewHeight", "getGridViewHeight()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "gridViewImageDiameter", "getGridViewImageDiameter()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "gridViewTitleHeight", "getGridViewTitleHeight()I", 0), AppHelpers.mutableProperty(LayoutSizes.class, "gridViewFavoriteImageHeight", "getGridViewFavoriteImageHeight()I", 0)};
    /**
     * INSTANCE is assigned before the delegate fields, so its constructor runs while every
     * delegate is still null and cannot set sizes.
     */
    public static final LayoutSizes INSTANCE = new LayoutSizes();
    /**
     * Delegates.notNull throws IllegalStateException on a read before the first write, so any size
     * that computeSizes skipped fails at its first getter call.
     */
    public static final ReadWriteProperty itemViewCacheSize$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty preloadAheadItems$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty rowHeightTypeBaseRow$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty rowHeightTypeFullsearch$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty titleHeightTypeFullsearch$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty rowHeightTypeWatchLater$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty titleHeightTypeWatchLater$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty imagePreviewWidthTypeBaseRow$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty imagePreviewHeightTypeBaseRow$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty favoriteImgWidthTypeBaseRow$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty favoriteImgHeightTypeBaseRow$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty gridViewWidth$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty gridViewHeight$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty gridViewImageDiameter$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty gridViewTitleHeight$delegate = Delegates.INSTANCE.notNull();
    public static final ReadWriteProperty gridViewFavoriteImageHeight$delegate = Delegates.INSTANCE.notNull();

    // sizes are computed once all delegates exist
    static {
        INSTANCE.computeSizes();
    }

    /**
     * Sets all sixteen delegates on every call, reading StaticData.fontSize and
     * StaticData.isLowEndDevice at that moment, so calling it again replaces every size.
     */
    public final void computeSizes() {
        // f is the font size relative to 15, computed in float: fontSize 18 gives 1.2 and fontSize
        // 12 gives 0.8.
        float f = (float) StaticData.fontSize / 15;
        // f2 is 1.5 times f but never below 1. For example, f = 0.8 gives 1.0, fontSize 16 gives
        // 1.6 and f = 1.2 gives 1.8. Only the grid uses f2, while list rows use f without a floor,
        // so small fonts shrink search and watch-later rows but not grid titles.
        float f2 = 1.5f * f;
        if (f <= 1.0f) {
            f2 = 1.0f;
        }
        // Low-end devices keep fewer cached item views (30 against 100) and preload fewer items (8
        // against 20). They get taller base rows (80 against 54 dp) and larger previews (90x70
        // against 60x45 dp) and favorite images (60 against 45 dp).
        if (StaticData.isLowEndDevice) {
            itemViewCacheSize$delegate.setValue(this, $$delegatedProperties[0], 30);
            preloadAheadItems$delegate.setValue(this, $$delegatedProperties[1], 8);
            rowHeightTypeBaseRow$delegate.setValue(this, $$delegatedProperties[2], ViewUtils.dpToPx(80));
            // These heights are scaled in pixels after dpToPx and then rounded: if dpToPx(100)
            // were 300, f = 1.2 would give 360. Search and watch-later rows get identical values,
            // and both titles use 30 dp on either tier.
            rowHeightTypeFullsearch$delegate.setValue(this, $$delegatedProperties[3], MathKt.roundToInt(ViewUtils.dpToPx(100) * f));
            titleHeightTypeFullsearch$delegate.setValue(this, $$delegatedProperties[4], MathKt.roundToInt(ViewUtils.dpToPx(30) * f));
            rowHeightTypeWatchLater$delegate.setValue(this, $$delegatedProperties[5], MathKt.roundToInt(ViewUtils.dpToPx(100) * f));
            titleHeightTypeWatchLater$delegate.setValue(this, $$delegatedProperties[6], MathKt.roundToInt(ViewUtils.dpToPx(30) * f));
            imagePreviewWidthTypeBaseRow$delegate.setValue(this, $$delegatedProperties[7], ViewUtils.dpToPx(90));
            imagePreviewHeightTypeBaseRow$delegate.setValue(this, $$delegatedProperties[8], ViewUtils.dpToPx(70));
            favoriteImgWidthTypeBaseRow$delegate.setValue(this, $$delegatedProperties[9], ViewUtils.dpToPx(60));
            favoriteImgHeightTypeBaseRow$delegate.setValue(this, $$delegatedProperties[10], ViewUtils.dpToPx(60));
        } else {
            itemViewCacheSize$delegate.setValue(this, $$delegatedProperties[0], 100);
            preloadAheadItems$delegate.setValue(this, $$delegatedProperties[1], 20);
            rowHeightTypeBaseRow$delegate.setValue(this, $$delegatedProperties[2], ViewUtils.dpToPx(54));
            // Normal devices start search and watch-later rows from 120 dp instead of 100, still
            // multiplied by f.
            rowHeightTypeFullsearch$delegate.setValue(this, $$delegatedProperties[3], MathKt.roundToInt(ViewUtils.dpToPx(120) * f));
            titleHeightTypeFullsearch$delegate.setValue(this, $$delegatedProperties[4], MathKt.roundToInt(ViewUtils.dpToPx(30) * f));
            rowHeightTypeWatchLater$delegate.setValue(this, $$delegatedProperties[5], MathKt.roundToInt(ViewUtils.dpToPx(120) * f));
            titleHeightTypeWatchLater$delegate.setValue(this, $$delegatedProperties[6], MathKt.roundToInt(ViewUtils.dpToPx(30) * f));
            imagePreviewWidthTypeBaseRow$delegate.setValue(this, $$delegatedProperties[7], ViewUtils.dpToPx(60));
            imagePreviewHeightTypeBaseRow$delegate.setValue(this, $$delegatedProperties[8], ViewUtils.dpToPx(45));
            favoriteImgWidthTypeBaseRow$delegate.setValue(this, $$delegatedProperties[9], ViewUtils.dpToPx(45));
            favoriteImgHeightTypeBaseRow$delegate.setValue(this, $$delegatedProperties[10], ViewUtils.dpToPx(45));
        }
        // The grid values below do not depend on the device tier, and their titles are scaled in
        // dp before conversion, unlike the list rows above.
        gridViewImageDiameter$delegate.setValue(this, $$delegatedProperties[13], ViewUtils.dpToPx(100));
        // The title's dp is rounded first: f2 = 1.8 gives round(99.0) = 99 dp, and f2 = 1.0 gives
        // 55 dp.
        gridViewTitleHeight$delegate.setValue(this, $$delegatedProperties[14], ViewUtils.dpToPx(MathKt.roundToInt(55 * f2)));
        gridViewWidth$delegate.setValue(this, $$delegatedProperties[11], ViewUtils.dpToPx(100));
        // In dp the height is the 100 dp width plus the title dp, so it is 155 dp at f2 = 1.0 and
        // 199 dp at f2 = 1.8.
        gridViewHeight$delegate.setValue(this, $$delegatedProperties[12], ViewUtils.dpToPx(MathKt.roundToInt(55 * f2) + 100));
        gridViewFavoriteImageHeight$delegate.setValue(this, $$delegatedProperties[15], ViewUtils.dpToPx(50));
    }

    /**
     * Each getter reads its delegate with the matching $$delegatedProperties entry and unboxes the
     * stored Integer. It returns the value from the last computeSizes call, which the static
     * initializer makes before the class can be used.
     */
    public final int getFavoriteImgHeightTypeBaseRow() {
        return ((Number) favoriteImgHeightTypeBaseRow$delegate.getValue(this, $$delegatedProperties[10])).intValue();
    }

    public final int getFavoriteImgWidthTypeBaseRow() {
        return ((Number) favoriteImgWidthTypeBaseRow$delegate.getValue(this, $$delegatedProperties[9])).intValue();
    }

    public final int getGridViewImageDiameter() {
        return ((Number) gridViewImageDiameter$delegate.getValue(this, $$delegatedProperties[13])).intValue();
    }

    public final int getImagePreviewHeightTypeBaseRow() {
        return ((Number) imagePreviewHeightTypeBaseRow$delegate.getValue(this, $$delegatedProperties[8])).intValue();
    }

    public final int getImagePreviewWidthTypeBaseRow() {
        return ((Number) imagePreviewWidthTypeBaseRow$delegate.getValue(this, $$delegatedProperties[7])).intValue();
    }

    public final int getRowHeightTypeFullsearch() {
        return ((Number) rowHeightTypeFullsearch$delegate.getValue(this, $$delegatedProperties[3])).intValue();
    }

    public final int getRowHeightTypeWatchLater() {
        return ((Number) rowHeightTypeWatchLater$delegate.getValue(this, $$delegatedProperties[5])).intValue();
    }

    public final int getTitleHeightTypeFullsearch() {
        return ((Number) titleHeightTypeFullsearch$delegate.getValue(this, $$delegatedProperties[4])).intValue();
    }

    public final int getTitleHeightTypeWatchLater() {
        return ((Number) titleHeightTypeWatchLater$delegate.getValue(this, $$delegatedProperties[6])).intValue();
    }
}
