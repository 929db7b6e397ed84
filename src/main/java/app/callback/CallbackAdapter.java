/*
 * Lets one object stand in for many callback interfaces. Each instance pairs a target object with
 * a kind code, and each interface method casts the target to the type it expects and forwards it,
 * often with the call's argument, to a static helper or an instance method. Methods with several
 * cases switch on kind to choose the target type and the helper. The other methods ignore kind. If
 * kind does not match the target's real type, the cast throws a ClassCastException when the method
 * runs, not at construction.
 */
package app.callback;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appodeal.ads.AdNetworkInitializationListener;
import com.appodeal.ads.adapters.applovin.ApplovinNetwork;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import emitters.EmitterImpl;

import functions.Consumer;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.Executable;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkConfig;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.TrackEventType;
import io.bidmachine.Z_2;
import io.bidmachine.a0;
import io.bidmachine.displays.c_2;
import io.bidmachine.e;
import io.bidmachine.i0_2;
import io.bidmachine.k_2;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.y_2;
import io.sentry.K0_2;
import io.sentry.L0;
import io.sentry.P1_2;
import io.sentry.android.core.J_2;
import io.sentry.s1_2;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import reactive.Emitter;
import reactive.OnSubscribe;

/**
 * Implementing all these interfaces lets the same instance be passed wherever any of these
 * callback types is accepted. The method the caller invokes, together with kind, decides what
 * happens.
 */
public final class CallbackAdapter implements s1_2, Consumer, Transformer, SynchronizationGuard.CriticalSection, Continuation, Deferred.DeferredHandler, EventListener.Factory, SuccessContinuation, OnSubscribe, OnSuccessListener, AppLovinSdk.SdkInitializationListener, MetricsLoggerClient.EngagementMetricsLoggerInterface, LazyValue, io.sentry.util.b, L0, Executable {
    /**
     * Read only by the switch-based methods. The codes the switches test are 5, 7 to 10, 17 to 24
     * and 27. Any other value falls to each switch's default branch.
     */
    public final int kind;
    /**
     * Cast by every method without a prior type check. The type it must have depends on which
     * method is called and on kind.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, and stores both unchanged. Nothing here checks
     * that obj fits kind.
     */
    public CallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Reads the serializer through the target's b_4 field on each call and does not cache it. Kind
     * is ignored.
     */
    @Override
    public final Object a() {
        return ((io.sentry.cache.b) this.target).b_4.getSerializer();
    }

    /**
     * Hands the target and the triggered message to the static helper. Kind is ignored.
     */
    @Override
    public final void accept(Object obj) {
        FirebaseInAppMessaging.a((FirebaseInAppMessaging) this.target, (TriggeredInAppMessage) obj);
    }

    /**
     * Converts a session event by passing it with the target to the logger's static helper.
     */
    @Override
    public final Object apply(Object obj) {
        return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
    }

    /**
     * Kind 27 records a start time only once. It writes only while the tracker's b_4 counter is
     * still 0 and the scope's field k holds a session with a start date. Then it stores that
     * date's epoch milliseconds and sets the tracker's c flag. Any other kind treats target as an
     * AtomicBoolean and sets it true when such a start date exists. Nothing here ever sets it back
     * to false.
     */
    @Override
    public final void c(K0_2 scope) {
        switch (this.kind) {
            case 27:
                J_2 tracker = (J_2) this.target;
                // A non-zero counter means a time was already stored, so later scopes leave it and
                // the c flag untouched.
                if (0 == tracker.b_4.get()) {
                    P1_2 session = scope.k;
                    if (session == null) {
                        break;
                    } else {
                        Date started = session.b_4;
                        // A missing session or a null start date ends the case with nothing
                        // changed.
                        if ((started == null ? null : (Date) started.clone()) == null) {
                            break;
                        } else {
                            AtomicLong atomicLong = tracker.b_4;
                            Date startedAt = session.b_4;
                            // getTime returns milliseconds since the epoch. For example, a start
                            // one second after the epoch stores 1000.
                            atomicLong.set((startedAt != null ? (Date) startedAt.clone() : null).getTime());
                            tracker.c.set(true);
                            break;
                        }
                    }
                }
                break;
            default:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                P1_2 session2 = scope.k;
                if (session2 != null) {
                    Date sessionStart = session2.b_4;
                    if ((sessionStart == null ? null : (Date) sessionStart.clone()) != null) {
                        atomicBoolean.set(true);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Builds the per-call listener by passing the target listener and the call to the okhttp
     * helper.
     */
    @Override
    public final EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    /**
     * Kind 5 loads client health metrics from the store target. Every other kind treats target as
     * an Uploader and returns its helper's result.
     */
    @Override
    public final Object execute() {
        switch (this.kind) {
            case 5:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            default:
                return Uploader.c((Uploader) this.target);
        }
    }

    /**
     * Kinds 17 to 20, 22 and 23 each map to one target type and one static helper. Any other kind
     * expects a c_2.a_2 target.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 17:
                return AdRequest.b((BMError) this.target);
            case 18:
                return k_2.b((e) this.target);
            case 19:
                return BidMachine.c((Boolean) this.target);
            case 20:
                return y_2.a((TrackEventType) this.target);
            case 22:
                return i0_2.e((NetworkConfig) this.target);
            case 23:
                return NetworkRegistry.c_2.a((NetworkAdapter) this.target);
            default:
                return c_2.a_2.b((c_2.a_2) this.target);
        }
    }

    /**
     * Gives the provider supplied by a Deferred to the helper that kind picks. Kind 7 targets the
     * native component proxy, kind 8 passes a remote config listener to RemoteConfigDeferredProxy,
     * and any other kind the analytics connector proxy.
     */
    @Override
    public final void handle(Provider provider) {
        switch (this.kind) {
            case 7:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
                return;
            case 8:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
                return;
            default:
                ProxyAnalyticsConnector.a((ProxyAnalyticsConnector) this.target, provider);
                return;
        }
    }

    /**
     * Forwards the raw event bytes, together with the Transport target, to the module helper.
     */
    @Override
    public final void logEvent(byte[] bytes) {
        TransportClientModule.a((Transport) this.target, bytes);
    }

    /**
     * Passes the AppLovin configuration, with the network initialization listener target, to the
     * adapter helper.
     */
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        ApplovinNetwork.a((AdNetworkInitializationListener) this.target, appLovinSdkConfiguration);
    }

    /**
     * Receives the AppSetIdInfo from a successful task and hands it, with the target, to the
     * platform helper.
     */
    @Override
    public final void onSuccess(Object obj) {
        com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) this.target, (AppSetIdInfo) obj);
    }

    @Override
    public final void subscribe(Emitter emitter) {
        // Connects the emitter to the module target. The cast assumes the emitter is an
        // EmitterImpl.
        ProgrammaticContextualTriggerFlowableModule.b((ProgrammaticContextualTriggerFlowableModule) this.target, (EmitterImpl) emitter);
    }

    /**
     * Chains the fetch response target with the config container to produce the next Task.
     */
    @Override
    public final Task then(Object obj) {
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) obj);
    }

    /**
     * Kind 21 reports a store load result to the target. Kind 24 sets a context builder on a
     * session builder. Any other kind adds a contextual data builder to a context builder.
     */
    @Override
    public final void execute(Object obj) {
        switch (this.kind) {
            case 21:
                ((a0) this.target).onLoadFromStoreSuccess((Z_2.a_2) obj);
                return;
            case 24:
                ((Session.Builder) this.target).setContext((Session.Context.Builder) obj);
                return;
            default:
                ((Session.Context.Builder) this.target).addData((ContextualData.Builder) obj);
                return;
        }
    }

    /**
     * Kinds 9 and 10 pass the finished task to the session reporting coordinator and to the latch
     * helper. Any other kind sends it to remote config's helper, and the helper's result is
     * returned as is.
     */
    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 9:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            case 10:
                return Utils.b((CountDownLatch) this.target, task);
            default:
                return FirebaseRemoteConfig.b((FirebaseRemoteConfig) this.target, task);
        }
    }
}
