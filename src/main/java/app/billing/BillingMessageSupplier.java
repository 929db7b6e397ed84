/*
 * Lazily builds a log message from the held v.d value, picked by kind; the string is only built
 * when invoke is called. Kinds 0 and 1 both return field b unchanged, kind 2 puts a prefix before
 * it, and any other kind falls to the default text.
 */
package app.billing;

import kotlin.jvm.functions.Function0;

public final class BillingMessageSupplier implements Function0 {
    public final int kind;
    public final v.d billingResult;

    public BillingMessageSupplier(v.d billingResult, int kind) {
        this.kind = kind;
        this.billingResult = billingResult;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.billingResult.b;
            case 1:
                return this.billingResult.b;
            case 2:
                return "acknowledgeNonConsumablePurchasesAsync response is " + this.billingResult.b;
            default:
                return "Item already owned" + this.billingResult.b;
        }
    }
}
