/*
 * Wraps one deferred two-argument static call as a Runnable. The constructor stores an index and
 * two untyped values. run casts both values to the types that the indexed target expects and makes
 * that one call, so each pair must match its index. Targets include SphericalGLSurfaceView,
 * Guava's RemovalListeners, ConstraintTrackingWorker, FragmentStrictMode and several ad SDK
 * classes. The fields are final, so running the same instance again repeats the same call.
 */
package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.webkit.WebView;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob;
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.E_2;
import com.vungle.ads.E_2$b;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.d$a;
import com.vungle.ads.internal.downloader.i_2;
import com.vungle.ads.internal.l_2;
import com.vungle.ads.internal.load.c_2;
import com.vungle.ads.internal.load.c_2$c;
import com.vungle.ads.internal.m_2;
import com.vungle.ads.internal.network.e;
import com.vungle.ads.n_2;
import com.vungle.ads.q_2;
import com.vungle.ads.q_2$a;
import com.vungle.ads.r_2;

import io.bidmachine.BidMachineAd$d;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.BMError;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class b implements Runnable {
    /**
     * Selects the branch in run: values 0 through 28 have their own case, and every other value,
     * including negatives, falls to the default branch.
     */
    public final int b_4;
    /**
     * First argument passed to the target, and its required type depends on b_4, for example a
     * SphericalGLSurfaceView for 0 but a String for 17, 18 and 20.
     */
    public final Object c_4;
    /**
     * Second argument passed to the target, cast to the type that branch expects, such as
     * SurfaceTexture for 0 or VungleError for 8 through 12.
     */
    public final Object d_3;

    /**
     * The index comes last although it is stored first: new b(view, texture, 0) stores view in c_4
     * and texture in d_3, and run then calls SphericalGLSurfaceView.b(view, texture). Types are
     * not checked here, so a mismatched pair only fails with ClassCastException when run executes.
     */
    public b(Object obj, Object obj2, int i) {
        this.b_4 = i;
        this.c_4 = obj;
        this.d_3 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The index picks which deferred callback to run with the two stored values.
        switch (this.b_4) {
            case 0:
                // Each branch returns right after its single call, so no case falls through into
                // the next one.
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.c_4, (SurfaceTexture) this.d_3);
                return;
            case 1:
                RemovalListeners.a((RemovalListener) this.c_4, (RemovalNotification) this.d_3);
                return;
            case 2:
                InterstitialAdsHelperAdMob.retryLoadInterstitial((InterstitialAdsHelperAdMob) this.c_4, (Context) this.d_3);
                return;
            case 3:
                RewardedAdsHelperAdMob.retryLoadRewarded((RewardedAdsHelperAdMob) this.c_4, (Context) this.d_3);
                return;
            case 4:
                BiddingBaseManager.a((BiddingBaseManager) this.c_4, (BiddingSignals) this.d_3);
                return;
            case 5:
                BiddingBaseManager.b((BiddingBaseManager) this.c_4, (String) this.d_3);
                return;
            case 6:
                ShowOperationState.b((ShowOperationState) this.c_4, (String) this.d_3);
                return;
            case 7:
                ShowOperationState.d((ShowOperationState) this.c_4, (UnityAds.UnityAdsShowCompletionState) this.d_3);
                return;
            case 8:
                n_2.a((n_2) this.c_4, (VungleError) this.d_3);
                return;
            case 9:
                q_2$a.b((q_2) this.c_4, (VungleError) this.d_3);
                return;
            case 10:
                E_2$b.c((E_2) this.c_4, (VungleError) this.d_3);
                return;
            case 11:
                d$a.e((com.vungle.ads.internal.d) this.c_4, (VungleError) this.d_3);
                return;
            case 12:
                l_2.a((l_2) this.c_4, (VungleError) this.d_3);
                return;
            case 13:
                m_2.a((r_2) this.c_4, (Lazy) this.d_3);
                return;
            case 14:
                c_2$c.b((c_2) this.c_4, (i_2) this.d_3);
                return;
            case 15:
                e.a((e) this.c_4, (String) this.d_3);
                return;
            case 16:
                com.vungle.ads.internal.ui.d.b((com.vungle.ads.internal.ui.d) this.c_4, (WebView) this.d_3);
                return;
            case 17:
                // Cases 17 and 18 both pass a String first to i_2; the index, not the value types,
                // picks method b with a Function2 or method a with a Function1.
                com.vungle.ads.internal.util.i_2.b((String) this.c_4, (Function2) this.d_3);
                return;
            case 18:
                com.vungle.ads.internal.util.i_2.a((String) this.c_4, (Function1) this.d_3);
                return;
            case 19:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.c_4, (Violation) this.d_3);
                return;
            case 20:
                // Unlike case 19, the first value here is a String rather than a Policy.
                FragmentStrictMode.a((String) this.c_4, (Violation) this.d_3);
                return;
            case 21:
                ConstraintTrackingWorker.c((ConstraintTrackingWorker) this.c_4, (ListenableFuture) this.d_3);
                return;
            case 22:
                Store.a((Integer) this.c_4, (String) this.d_3);
                return;
            case 23:
                BidMachineAd$d.c((BidMachineAd$d) this.c_4, (BMError) this.d_3);
                return;
            case 24:
                WaterfallLoader.c((WaterfallLoader) this.c_4, (Waterfall.Configuration.AdUnit) this.d_3);
                return;
            case 25:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.a_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.a_2) this.c_4, (LoadAdError) this.d_3);
                return;
            case 26:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b) this.c_4, (AdValue) this.d_3);
                return;
            case 27:
                // Cases 27 and 28 share the f_2.a_2 receiver and differ only in the second value,
                // an AdManagerInterstitialAd for 27 and a LoadAdError for 28.
                f_2.a_2.a((f_2.a_2) this.c_4, (AdManagerInterstitialAd) this.d_3);
                return;
            case 28:
                f_2.a_2.b((f_2.a_2) this.c_4, (LoadAdError) this.d_3);
                return;
            default:
                // Reached for index 29 and any unlisted value, so a wrong index still runs this
                // call and then fails the casts unless the values happen to fit.
                f_2.b.a((f_2.b) this.c_4, (AdValue) this.d_3);
                return;
        }
    }
}
