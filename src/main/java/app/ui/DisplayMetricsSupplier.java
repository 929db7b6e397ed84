/*
 * Supplies one of a fixed set of values through Kotlin's Function0, and the integer given to the
 * constructor picks which one invoke returns. Case 0 is the only case that does work at call time:
 * it fetches the system display metrics. Every other case returns a constant message string. One
 * class with a switch lets many zero-argument suppliers share a single type, and each instance
 * stays tied to its value by the id it was built with.
 */
package app.ui;

import android.content.res.Resources;

import kotlin.jvm.functions.Function0;

public final class DisplayMetricsSupplier implements Function0 {

    /**
     * Selects the branch in invoke. It is set once in the constructor and never changed, so an
     * instance always returns the same kind of value.
     */
    public final int $id;

    public DisplayMetricsSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 28 match exactly; any other id, including 29, negatives and larger numbers,
        // falls through to the default string.
        switch ($id) {
            case 0:
                // Read from the system Resources on each call rather than stored in the instance.
                return Resources.getSystem().getDisplayMetrics();
            case 1:
                return "queryPurchasesAsync called";
            case 2:
                return "onBillingServiceDisconnected";
            case 3:
                return "processPurchases called";
            case 4:
                return "querySkuDetailsAsync for inapp";
            case 5:
                return "endDataSourceConnections";
            case 6:
                return "launchBillingFlowPremium error: augmentedSkuDetails is null";
            case 7:
                return "launchBillingFlowPremium error";
            case 8:
                return "onPurchasesUpdated  responseCode is ok, but purchases is null";
            case 9:
                return "Purchase verification failed: missing data.";
            case 10:
                return "Base64 decoding failed.";
            case 11:
                return "Signature verification failed...";
            case 12:
                return "Invalid key specification.";
            case 13:
                return "Signature exception.";
            case 14:
                return "exportData error";
            case 15:
                return "handleException";
            case 16:
                return "Retry failed in retryQuery()";
            case 17:
                return "openFTS()";
            case 18:
                return "Can't get favorites from prev db";
            case 19:
                return "addFavorite exception";
            case 20:
                return "addWatchLaterByUrl exception";
            case 21:
                return "addHistoryByUrl exception";
            case 22:
                return "failed copy copyFTSFromZipFile(ProcessNotify)";
            case 23:
                return "failed copy copyFTSFromZipFile(ProcessNotify) delete file ";
            case 24:
                return "error delete oldDb";
            case 25:
                return "getSoundex()";
            case 26:
                return "searchByName";
            case 27:
                return "failed copy installOrUpgradeFts";
            case 28:
                return "failed copy installOrUpgradeFts delete file ";
            default:
                return "installOrUpgradeFts";
        }
    }
}
