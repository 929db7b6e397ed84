/*
 * Lets one Comparator class stand in for thirty comparison rules, chosen once by an integer given
 * at construction. Each compare call switches on that integer, casts both arguments to the types
 * that rule expects, and returns the result of one static comparison routine or, in one case,
 * Double's natural order. The object holds no state but the selector, so one instance can be
 * shared by any number of sorts that use the same rule.
 */
package app.sorting;

import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import io.bidmachine.ads.networks.adaptiverendering.g;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.GAMUnitData;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.VersionManager;
import io.bidmachine.ads.networks.gam.versions.VersionWrapper;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.d;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.ads.networks.gam_dynamic.y_2;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.trackselection.BaseTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.upstream.SlidingPercentile;
import io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData;
import io.bidmachine.media3.extractor.text.cea.Cea708Decoder;
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueInfo;
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueParser;
import io.bidmachine.media3.ui.SpannedToHtmlConverter;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.protobuf.rendering.Rendering;

import java.util.Comparator;
import java.util.List;

/**
 * Implements the raw Comparator type, so the compiler checks no argument types; a caller who
 * passes values of the wrong type gets a ClassCastException from the casts in compare.
 */
public final class ComparatorDispatch implements Comparator
{
    /**
     * Selects the rule. Values 0 to 28 each pick their own case, and any other value, negative
     * ones included, falls through to the default case.
     */
    public final int kind;

    /**
     * The selector is final, so the rule cannot change after construction and stays the same
     * across every compare call of a sort.
     */
    public ComparatorDispatch(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        // Cases 0 and 1, 2 and 13, and 3 and 12 pair classes that share a simple name but come
        // from different packages, so the cast in each case has to name the exact package.
        switch (kind)
        {
            case 0:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) a, (SlowMotionData.Segment) b);
            case 1:
                return com.google.android.exoplayer2.metadata.mp4.SlowMotionData.Segment.a((com.google.android.exoplayer2.metadata.mp4.SlowMotionData.Segment) a, (com.google.android.exoplayer2.metadata.mp4.SlowMotionData.Segment) b);
            case 2:
                return BaseUrlExclusionList.a((BaseUrl) a, (BaseUrl) b);
            case 3:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) a, (CacheSpan) b);
            case 4:
                // Uses Double's natural order, in which -0.0 sorts before 0.0 and NaN sorts after
                // every other value. For example, comparing 1.5 with 2.0 gives a negative result.
                return ((Double) a).compareTo((Double) b);
            case 5:
                return g.i((Rendering.Phase) a, (Rendering.Phase) b);
            case 6:
                return GAMLoader.d((InternalGAMAd) a, (InternalGAMAd) b);
            case 7:
                return GAMLoader.b((GAMUnitData) a, (GAMUnitData) b);
            case 8:
                return VersionManager.a((VersionWrapper) a, (VersionWrapper) b);
            case 9:
                return d.e((InternalAd) a, (InternalAd) b);
            case 10:
                return v_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.VersionWrapper) a, (io.bidmachine.ads.networks.gam_dynamic.versions.VersionWrapper) b);
            case 11:
                return y_2.f((Waterfall.Configuration.AdUnit) a, (Waterfall.Configuration.AdUnit) b);
            case 12:
                return io.bidmachine.media3.datasource.cache.LeastRecentlyUsedCacheEvictor.a((io.bidmachine.media3.datasource.cache.CacheSpan) a, (io.bidmachine.media3.datasource.cache.CacheSpan) b);
            case 13:
                return io.bidmachine.media3.exoplayer.dash.BaseUrlExclusionList.a((io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl) a, (io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl) b);
            case 14:
                return DownloadManager.b.a((Download) a, (Download) b);
            case 15:
                return BaseTrackSelection.a((Format) a, (Format) b);
            case 16:
                // Cases 16 to 18 compare whole lists with each other, so each argument must be a
                // List of whatever element type the chosen routine expects.
                return DefaultTrackSelector.d.compareSelections((List) a, (List) b);
            case 17:
                return DefaultTrackSelector.a_2.compareSelections((List) a, (List) b);
            case 18:
                return DefaultTrackSelector.e.compareSelections((List) a, (List) b);
            case 19:
                // Cases 19 and 20 both take Integer arguments but call different routines, so
                // swapping the selector changes the order even though the input type stays the
                // same.
                return DefaultTrackSelector.b((Integer) a, (Integer) b);
            case 20:
                return DefaultTrackSelector.a((Integer) a, (Integer) b);
            case 21:
                return DefaultTrackSelector.e.b((DefaultTrackSelector.e) a, (DefaultTrackSelector.e) b);
            case 22:
                return DefaultTrackSelector.e.a((DefaultTrackSelector.e) a, (DefaultTrackSelector.e) b);
            case 23:
                return SlidingPercentile.b((SlidingPercentile.a_2) a, (SlidingPercentile.a_2) b);
            case 24:
                return SlidingPercentile.a((SlidingPercentile.a_2) a, (SlidingPercentile.a_2) b);
            case 25:
                return Cea708Decoder.a_2.a((Cea708Decoder.a_2) a, (Cea708Decoder.a_2) b);
            case 26:
                return WebvttCueParser.a_2.a((WebvttCueParser.a_2) a, (WebvttCueParser.a_2) b);
            case 27:
                return io.bidmachine.media3.extractor.text.webvtt.d.a((WebvttCueInfo) a, (WebvttCueInfo) b);
            case 28:
                return SpannedToHtmlConverter.a_2.a((SpannedToHtmlConverter.a_2) a, (SpannedToHtmlConverter.a_2) b);
            // The catch-all branch. Every selector outside 0 to 28 ends up here and treats both
            // arguments as SpannedToHtmlConverter.a_2.
            default:
                return SpannedToHtmlConverter.a_2.b((SpannedToHtmlConverter.a_2) a, (SpannedToHtmlConverter.a_2) b);
        }
    }
}
