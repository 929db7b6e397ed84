/*
 * A zero-argument function whose kind, fixed at construction, picks which of two name getters
 * invoke calls.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper;

import kotlin.jvm.functions.Function0;

public final class JsonFromRawFunction implements Function0 {
    public final int kind;

    public JsonFromRawFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns JsonHelper$getJsonFromRaw$2.getJsonFromRawName(); any other value,
        // negatives included, falls to default and returns JsonHelper.getJsonFromRawName().
        switch (this.kind) {
            case 0:
                return JsonHelper$getJsonFromRaw$2.getJsonFromRawName();
            default:
                return JsonHelper.getJsonFromRawName();
        }
    }
}
