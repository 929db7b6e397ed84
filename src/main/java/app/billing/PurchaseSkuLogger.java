/*
 * Builds one of three log lines about a purchase when invoked. Kinds 0 and 1 put a fixed prefix
 * before the entries of purchase.d() joined by a comma and a space. Any other kind reports
 * purchase.a() and purchase.c() instead.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class PurchaseSkuLogger implements Function0 {
    public final int kind;
    public final Purchase purchase;

    public PurchaseSkuLogger(Purchase purchase, int kind) {
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("can't verify purchase: sku  ");
                ArrayList skus = this.purchase.d();
                // join the SKUs with ", "
                StringBuilder joined = new StringBuilder();
                Iterator iterator = skus.iterator();
                // With an empty list the loop is skipped and the result is just the prefix. For
                // entries x and y the joined text is "x, y", because the separator is added only
                // when another entry follows.
                if (iterator.hasNext()) {
                    while (true) {
                        // Each entry is cast to CharSequence, so a non-text element throws
                        // ClassCastException here.
                        joined.append((CharSequence) iterator.next());
                        if (!iterator.hasNext()) {
                            break;
                        }
                        joined.append(", ");
                    }
                }
                return sb.append(joined.toString()).toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("Received a pending purchase of SKU: ");
                ArrayList skus2 = this.purchase.d();
                // join the SKUs with ", "
                StringBuilder joined2 = new StringBuilder();
                Iterator iterator2 = skus2.iterator();
                if (iterator2.hasNext()) {
                    while (true) {
                        joined2.append((CharSequence) iterator2.next());
                        if (!iterator2.hasNext()) {
                            break;
                        }
                        joined2.append(", ");
                    }
                }
                return sb2.append(joined2.toString()).toString();
            default:
                Purchase purchase = this.purchase;
                return "acknowledgeNonConsumablePurchasesAsync OrderId=" + purchase.a() + ", purchase.Token=" + purchase.c();
        }
    }
}
