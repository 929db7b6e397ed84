/*
 * Maps each Place constant's ordinal to a fixed case number so a switch can run on
 * mapping[place.ordinal()]. History, PdfExport, ExportImport and FulltextSearch get 1 to 4, and
 * any other Place keeps the default 0; for example, ExportImport gives 3.
 */
package app.misc;

import com.sylerel.medical.app.ads.AdsManager.Companion.Place;

public abstract class PlaceOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Place.values().length];
        // entries missing at runtime are skipped
        try {
            mapping[Place.History.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Place.PdfExport.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Place.ExportImport.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Place.FulltextSearch.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
