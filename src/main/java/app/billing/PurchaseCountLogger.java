/*
 * Supplies a log line with the held set's size when invoke runs. The set is kept by reference, so
 * the count is read at call time, not at construction. Kind 0 and any other kind differ only in
 * prefix.
 */
package app.billing;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class PurchaseCountLogger implements Function0 {
    public final int kind;
    public final HashSet purchases;

    public PurchaseCountLogger(HashSet purchases, int kind) {
        this.kind = kind;
        this.purchases = purchases;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "processPurchases newBatch content " + this.purchases.size();
            default:
                return "queryPurchasesAsync INAPP purchasesResult: " + this.purchases.size();
        }
    }
}
