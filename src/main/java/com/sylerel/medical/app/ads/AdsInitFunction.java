/*
 * A zero-argument function whose invoke returns the value of
 * AdsManager$launchInit$11$5$1.initErrorMessage().
 */
package com.sylerel.medical.app.ads;

import kotlin.jvm.functions.Function0;

public final class AdsInitFunction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AdsManager$launchInit$11$5$1.initErrorMessage();
    }
}
