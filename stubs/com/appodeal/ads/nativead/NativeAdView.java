package com.appodeal.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the ad-mediation SDK's native ad view: only the members this app's code calls. Shows no ad; no asset views are set. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public View getTitleView() { return null; }

    public View getDescriptionView() { return null; }

    public View getCallToActionView() { return null; }

    public View getIconView() { return null; }

    public View getMediaView() { return null; }

    public View getAdAttributionView() { return null; }
}
