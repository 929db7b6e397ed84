/*
 * Returns field b of the held v.d value on invoke. Kind only selects a switch branch, and both
 * branches return the same field, so every kind gives the same text.
 */
package app.billing;

import kotlin.jvm.functions.Function0;

public final class ResultCodeSupplier implements Function0 {
    public final int kind;
    public final v.d billingResult;

    public ResultCodeSupplier(v.d billingResult, int kind) {
        this.kind = kind;
        this.billingResult = billingResult;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.billingResult.b;
            default:
                return this.billingResult.b;
        }
    }
}
