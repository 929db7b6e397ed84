/*
 * One class that implements many callback interfaces from several libraries and holds no state but
 * kind. Methods with more than one target switch on kind, and every unlisted kind falls to the
 * default branch. Methods with a single target ignore kind. Each argument is cast to the type its
 * target expects, so passing the wrong object, or using an instance whose kind picks another
 * branch, raises ClassCastException.
 */
package app.db.tasks;

import android.content.Context;

import app.rx.functions.Consumer;
import app.rx.functions.Predicate;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import io.bidmachine.AdRequest;
import io.bidmachine.AdRequest$c;
import io.bidmachine.Executable;
import io.bidmachine.SessionManager;
import io.bidmachine.core.Utils;
import io.bidmachine.utils.lazy.LazyValue;
import io.requery.android.database.sqlite.SQLiteDatabase;
import io.sentry.DataCategory;
import io.sentry.T0_2;
import io.sentry.b0_2;
import io.sentry.clientreport.ClientReportKey;
import io.sentry.clientreport.DiscardReason;

import j$.util.DesugarCollections;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.atomic.AtomicLong;

public final class LowerCaseFunction implements SQLiteDatabase.Function, Transformer, LibraryVersionComponent.VersionExtractor, OnSuccessListener, Predicate, Consumer, SuccessContinuation, IInvocationCallbackInvoker, com.vungle.ads.internal.util.f_2, LazyValue, Executable, b0_2, io.sentry.util.b {
   // Selects which callback an instance forwards to.
   public final int kind;

   public LowerCaseFunction(int kind) {
      this.kind = kind;
   }

   /**
    * As the SQL function lowerStr, where kind plays no part.
    */
   public LowerCaseFunction() {
      this(0);
   }

   /**
    * lowerStr(x): x in lower case (any script, not only ASCII as SQLite's lower()); NULL stays NULL.
    */
   public void callback(SQLiteDatabase.Function.Args args, SQLiteDatabase.Function.Result result) {
      // Reads the first SQL argument; a SQL NULL arrives as null and is returned as NULL rather
      // than failing in toLowerCase.
      String value = args.getString(0);
      result.set(value == null ? null : value.toLowerCase());
   }

   public Object a() {
      Object result;
      // Kind 22 yields a new T0_2; every other kind builds a fresh counter map on each call.
      switch (this.kind) {
         case 22:
            result = new T0_2();
            break;
         default:
            ConcurrentHashMap countersMap = new ConcurrentHashMap();

            // Adds one zero counter for each pair of discard reason and data category, so with 3
            // reasons and 4 categories the map has 12 entries.
            for(DiscardReason clientReportDiscardReason : DiscardReason.values()) {
               for(DataCategory clientReportRecorderQueue : DataCategory.values()) {
                  ClientReportKey key = new ClientReportKey(clientReportDiscardReason.getReason(), clientReportRecorderQueue.getCategory());
                  countersMap.put(key, new AtomicLong(0L));
               }
            }

            // The wrapper fixes the set of keys, while each AtomicLong value can still be
            // incremented.
            result = DesugarCollections.unmodifiableMap(countersMap);
      }

      return result;
   }

   public void accept(Object obj) {
      // Kind 10 takes a FetchEligibleCampaignsResponse; any other kind expects a String.
      switch (this.kind) {
         case 10:
            InAppMessageStreamManager.s((FetchEligibleCampaignsResponse)obj);
            break;
         default:
            InAppMessageStreamManager.w((String)obj);
      }

   }

   public Object apply(Object obj) {
      Object result;
      switch (this.kind) {
         // Kind 1 expects a byte array; any other kind expects a CrashlyticsReport.
         case 1:
            result = TransportClientModule.b((byte[])obj);
            break;
         default:
            result = DataTransportCrashlyticsReportSender.a((CrashlyticsReport)obj);
      }

      return result;
   }

   public Object b() {
      // Returns null for every kind.
      return null;
   }

   public void execute(Object obj) {
      SessionManager.b((Context)obj);
   }

   public String extract(Object obj) {
      String result;
      // Kinds 2, 3 and 4 each have their own extractor; any other kind uses
      // FirebaseCommonRegistrar.a, and each one receives the Context.
      switch (this.kind) {
         case 2:
            result = FirebaseCommonRegistrar.c((Context)obj);
            break;
         case 3:
            result = FirebaseCommonRegistrar.b((Context)obj);
            break;
         case 4:
            result = FirebaseCommonRegistrar.d((Context)obj);
            break;
         default:
            result = FirebaseCommonRegistrar.a((Context)obj);
      }

      return result;
   }

   public Object get() {
      Object result;
      // Kinds 16, 17 and 19 have their own suppliers; any other kind uses Utils.b.
      switch (this.kind) {
         case 16:
            result = AdRequest.i();
            break;
         case 17:
            result = AdRequest$c.a();
            break;
         case 19:
            result = Utils.a();
            break;
         default:
            result = Utils.b();
      }

      return result;
   }

   public void invokeCallback(Invocation invocation) {
      SharedInstances.a(invocation);
   }

   public void onSuccess(Object obj) {
      FirebaseInAppMessaging.b((String)obj);
   }

   public ObjectInputStream provideObjectInputStream(InputStream inputStream) {
      return com.vungle.ads.internal.util.g.a(inputStream);
   }

   public boolean test(Object obj) {
      return InAppMessageStreamManager.q((InstallationIdResult)obj);
   }

   public Task then(Object obj) {
      Task result;
      // Kind 12 takes a ConfigContainer; any other kind expects a
      // ConfigFetchHandler.FetchResponse.
      switch (this.kind) {
         case 12:
            result = FirebaseRemoteConfig.c((ConfigContainer)obj);
            break;
         default:
            result = FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse)obj);
      }

      return result;
   }
}
