package app.gesture;

import android.content.Context;

import java.util.List;

public final class FeatureSupport {
    public final boolean smsEnabled;
    public final boolean telEnabled;

    // A feature is enabled only when it was requested and the device has telephony hardware.
    public FeatureSupport(Context context, List supportedFeatures) {
        Context appContext = context.getApplicationContext();
        // A null list disables both features; the telephony check is made once per feature, so
        // removing it from one line leaves only that feature ungated.
        this.smsEnabled = supportedFeatures != null && supportedFeatures.contains("sms") && appContext.getPackageManager().hasSystemFeature("android.hardware.telephony");
        this.telEnabled = supportedFeatures != null && supportedFeatures.contains("tel") && appContext.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }
}
