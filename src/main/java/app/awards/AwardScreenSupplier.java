/*
 * A single shared Function0 whose invoke always returns the same fixed string and does nothing
 * else.
 */
package app.awards;

import kotlin.jvm.functions.Function0;

public final class AwardScreenSupplier implements Function0 {
    public static final AwardScreenSupplier instance = new AwardScreenSupplier();

    @Override
    public final Object invoke() {
        return "showAwardScreen";
    }
}
