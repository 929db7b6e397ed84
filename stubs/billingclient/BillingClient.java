/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import billing.FlowParams;
import billing.PlayBillingClient;
import billingparams.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient extends PlayBillingClient {
    /** Raw resource (JSON array of SKU details) that the app ships for the known SKUs. */
    public static final String SKU_DETAILS_RESOURCE = "billing_sku_details";

    private static final Set<String> testTokens = Collections.synchronizedSet(new HashSet<>());
    private static volatile BillingClient lastClient;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final PendingPurchasesParams pendingPurchasesParams;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    public BillingClient(PendingPurchasesParams params, Context context) {
        this(params, context, null);
    }

    public BillingClient(PendingPurchasesParams params, Context context, PurchasesUpdatedListener listener) {
        super(context);
        this.pendingPurchasesParams = params;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** Connecting always succeeds. */
    public void startConnection(BillingStateListener stateListener) {
        // The listener is called on this thread before startConnection returns, whereas the
        // library reports setup later, once its service connection is made.
        ready = true;
        lastClient = this;
        stateListener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void endConnection() {
        ready = false;
    }

    /** Answers the SKU details of the asked SKUs that the app's data names. */
    public void querySkuDetailsAsync(QueryParams params, q3.b detailsListener) {
        if (!ready) {
            detailsListener.b(BillingErrorCode.serviceDisconnected, null);
            return;
        }
        // The query runs and answers on the calling thread before returning, unlike the library,
        // which asks the store in the background; params.type is never read.
        ArrayList<SkuDetails> result = new ArrayList<>();
        try {
            int id = context.getResources().getIdentifier(SKU_DETAILS_RESOURCE, "raw", context.getPackageName());
            if (id != 0) {
                String text;
                try (InputStream in = context.getResources().openRawResource(id)) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject sku = array.getJSONObject(i);
                    if (params.skus.contains(sku.optString("productId"))) {
                        result.add(new SkuDetails(sku.toString()));
                    }
                }
            }
        } catch (Exception e) {
            detailsListener.b(new BillingResult(6, "SKU details unreadable: " + e.getMessage()), null);
            return;
        }
        detailsListener.b(new BillingResult(0, ""), result);
    }

    /** Starts a purchase flow: no store is present, so the user never pays. */
    public BillingResult d(Activity activity, FlowParams params) {
        if (!ready) {
            return BillingErrorCode.serviceDisconnected;
        }
        // The activity and params are not read and no purchase screen opens; the listener hears
        // "not purchased" before this returns, unlike the library, which reports once its purchase
        // screen closes.
        if (listener != null) {
            listener.onPurchasesUpdated(new BillingResult(1, "No store available: not purchased."), null);
        }
        return new BillingResult(0, "");
    }

    /**
     * Acknowledges a purchase. Only a purchase that testPurchase reported is known to the stand-in;
     * any other token is refused as not owned.
     */
    public void acknowledgePurchase(String purchaseToken, AcknowledgeListener ackListener) {
        // The answer comes on the calling thread before this returns, where the library answers
        // only after a call to the store.
        if (!ready) {
            ackListener.onBillingResult(BillingErrorCode.serviceDisconnected);
        } else if (purchaseToken != null && testTokens.contains(purchaseToken)) {
            ackListener.onBillingResult(new BillingResult(0, ""));
        } else {
            ackListener.onBillingResult(new BillingResult(8, "Item not owned."));
        }
    }

    /** Billing event logging: nothing is sent anywhere. */
    public void v(int reason, int operation, BillingResult result) {
    }

    /** Runs a store call on the executor; the timeout runnable is not used. */
    public static Future<?> g(Callable<?> callable, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executorService) {
        try {
            return executorService.submit(callable);
        } catch (Exception e) {
            return null;
        }
    }

    public Handler t() {
        return new Handler(Looper.getMainLooper());
    }

    public ExecutorService j() {
        return executor;
    }

    /** The result reported when a store call cannot be scheduled. */
    public BillingResult h() {
        return BillingErrorCode.serviceDisconnected;
    }

    /**
     * Test hook: reports a completed, not yet acknowledged purchase of [sku] to the listener of the
     * most recently connected client. Only tests call this; nothing in the app does.
     */
    public static Purchase testPurchase(String sku, String orderId, String purchaseToken) throws org.json.JSONException {
        BillingClient client = lastClient;
        if (client == null || !client.ready || client.listener == null) {
            throw new IllegalStateException("No connected billing client");
        }
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        json.put("packageName", client.context.getPackageName());
        json.put("productId", sku);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", purchaseToken);
        json.put("acknowledged", false);
        Purchase purchase = new Purchase(json.toString(), "test-signature");
        testTokens.add(purchaseToken);
        List<Object> purchases = new ArrayList<>();
        purchases.add(purchase);
        client.listener.onPurchasesUpdated(new BillingResult(0, ""), purchases);
        return purchase;
    }
}
