/*
 * A zero-argument function whose kind, fixed at construction, picks which of two name getters
 * invoke calls.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper;

import kotlin.jvm.functions.Function0;

public final class JsonToFileFunction implements Function0 {
    public final int kind;

    public JsonToFileFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns JsonHelper$setJsonToFile$2.getSetJsonToFileName(); any other value falls
        // to default and returns JsonHelper.getLoadFromUrlName().
        switch (this.kind) {
            case 0:
                return JsonHelper$setJsonToFile$2.getSetJsonToFileName();
            default:
                return JsonHelper.getLoadFromUrlName();
        }
    }
}
