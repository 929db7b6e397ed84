/*
 * Implements many single-method callback interfaces in one class. An int selector chosen at
 * construction decides which static target a call reaches. Methods that branch on it serve several
 * roles, while apply(CornerSize), buildCacheKey, countLength, createExtractor, createTracker and
 * then ignore it and always forward to one target. An instance should be used only through the
 * method its selector was built for, because other methods fall to their default branch and cast
 * the argument to that branch's type.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.sylerel.medical.app.ads.adsnetworks.admob.AdsBannerAdMobHelper;
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob;

import java.util.List;
import java.util.Map;

import callbacks.ActionCallback;
import callbacks.CloseClickListener;
import callbacks.ConsentCallbackHolder;
import callbacks.ValueCallback;

import checks.NullChecks;

import streams.CapturingState;

public final class c_2 implements HlsExtractorFactory, HlsPlaylistTracker.Factory, Bundleable.Creator, CacheKeyFactory, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, ValueCallback, ActionCallback, ConsentCallbackHolder, CloseClickListener, SuccessContinuation, OnPaidEventListener {
    /**
     * The selector is the only state. It never changes after construction, and every branching
     * method reads it.
     */
    public final int b_4;

    public c_2(int i) {
        this.b_4 = i;
    }

    @Override
    public void accept(Object obj) {
        // Only 8, 10, 15, 16, 18, 20, 22 and 24 have cases. Case 15 casts the argument to Boolean
        // and 24 to FetchEligibleCampaignsResponse. Any other selector reaches the default, which
        // casts it to Throwable and calls n.
        switch (this.b_4) {
            case 8:
                DisplayCallbacksImpl.b((Throwable) obj);
                return;
            case 10:
                DisplayCallbacksImpl.c((Throwable) obj);
                return;
            case 15:
                InAppMessageStreamManager.i((Boolean) obj);
                return;
            case 16:
                InAppMessageStreamManager.l((Throwable) obj);
                return;
            case 18:
                InAppMessageStreamManager.y((Throwable) obj);
                return;
            case 20:
                InAppMessageStreamManager.x((Throwable) obj);
                return;
            case 22:
                InAppMessageStreamManager.t((Throwable) obj);
                return;
            case 24:
                InAppMessageStreamManager.h((FetchEligibleCampaignsResponse) obj);
                return;
            default:
                InAppMessageStreamManager.n((Throwable) obj);
                return;
        }
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        // Every instance forwards here, whatever its selector, so the returned corner size depends
        // only on MaskableFrameLayout.a.
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override
    public Object apply(Object obj) {
        // Cases 12, 13 and 14 transform the argument inline, and 21 hands a Throwable to z. Every
        // other selector casts the argument to CampaignProto.ThickContent and calls b.
        switch (this.b_4) {
            case 12:
                CampaignImpressionList campaignImpressionList = (CampaignImpressionList) obj;
                // Case 12 unwraps an impression list into its already-seen campaigns. Case 14
                // reads the campaign id of a single impression.
                return campaignImpressionList.getAlreadySeenCampaignsList();
            case 13:
                List list = (List) obj;
                NullChecks.requireNonNull(list, "source is null");
                // The list passes through NullChecks.requireNonNull with the message source is
                // null before it is wrapped in a new CapturingState.
                return new CapturingState(list);
            case 14:
                return ((CampaignImpression) obj).getCampaignId();
            case 21:
                return InAppMessageStreamManager.z((Throwable) obj);
            default:
                return InAppMessageStreamManager.b((CampaignProto.ThickContent) obj);
        }
    }

    @Override // com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        // The selector plays no part here. The cache key is whatever a_2.a returns for the
        // DataSpec.
        return com.google.android.exoplayer2.upstream.cache.a_2.a(dataSpec);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        // The selector is ignored here, and the length comes from TextInputLayout.b.
        return TextInputLayout.b(editable);
    }

    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) {
        // All seven arguments go unchanged to MediaParserHlsMediaChunkExtractor.a, whatever the
        // selector.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    @Override // com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker.Factory
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // A new DefaultHlsPlaylistTracker is built on each call, so separate calls never share a
        // tracker.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Selector 2 restores a Cue and 4 a ColorInfo. Any other value restores a VideoSize, so
        // the bundle must have been written by the matching type.
        switch (this.b_4) {
            case 2:
                return Cue.a(bundle);
            case 4:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        // Selector 28 routes the ad value to AdsBannerAdMobHelper, and every other selector routes
        // it to InterstitialAdsHelperAdMob.
        switch (this.b_4) {
            case 28:
                AdsBannerAdMobHelper.handlePaidEvent(adValue);
                return;
            default:
                InterstitialAdsHelperAdMob.handlePaidEvent(adValue);
                return;
        }
    }

    @Override
    public void run() {
        // Selectors 9 and 11 call DisplayCallbacksImpl.a and k. Any other value calls
        // InAppMessageStreamManager.k.
        switch (this.b_4) {
            case 9:
                DisplayCallbacksImpl.a();
                return;
            case 11:
                DisplayCallbacksImpl.k();
                return;
            default:
                InAppMessageStreamManager.k();
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        int i = this.b_4;
        // The cast to Boolean happens before the switch, so every selector needs a Boolean input.
        // Selector 17 tests it with g, and all others with A.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 17:
                return InAppMessageStreamManager.g(bool);
            default:
                return InAppMessageStreamManager.A(bool);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // The selector is ignored here. The fetch response becomes the next Task through
        // FirebaseRemoteConfig.e.
        return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) obj);
    }
}
