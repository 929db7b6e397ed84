/*
 * Lazily supplies a log message when invoked: kind 0 puts a prefix before the held string, and any
 * other kind returns it unchanged. PurchaseSettingsCallback uses kind 0 for its unknown-SKU error.
 */
package app.billing;

import kotlin.jvm.functions.Function0;

public final class MessageSupplier implements Function0 {
    public final int kind;
    public final String message;

    public MessageSupplier(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "disburseNonConsumableEntitlement " + this.message;
            default:
                return this.message;
        }
    }
}
