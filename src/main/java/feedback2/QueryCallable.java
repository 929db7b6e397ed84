/*
 * Packs four unrelated jobs behind one Callable, selected by type: reading a list of
 * EntityClassification rows, inserting a list through the dao's classification insert adapter in a
 * transaction, reading at most one UserFeedbackEntity, and querying owned in-app purchases from a
 * PlayBillingClient. The owner and argument fields change meaning with the type; each branch casts
 * them to what it expects, so a mismatched pair fails with ClassCastException. The billing branch
 * pages through results with a continuation token and accumulates purchases across pages. It hands
 * the final list to a PurchasesListener rather than returning it.
 */
package feedback2;

import android.database.Cursor;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import billing.BillingErrorCode;
import billing.BillingResponse;
import billing.PlayBillingClient;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl;

import holders.TextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import listeners.PurchasesListener;

import org.json.JSONException;

import purchases.OwnedPurchases;

import results.ResponseBuilder;

/**
 * The owner is a dao or the billing client, and the argument is a RoomSQLiteQuery, a List, or a
 * PurchasesListener; the pairing is fixed by type.
 */
public final class QueryCallable implements Callable {
    /**
     * 0 reads classifications, 1 inserts a list, 2 reads one feedback row, and any other value
     * runs the purchase query.
     */
    public final int type;
    public final Object owner;
    public final Object argument;

    /**
     * The argument order is (owner, argument, type), unlike the field order.
     */
    public QueryCallable(Object obj, Object obj2, int i) {
        this.type = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call() {
        Cursor query;
        Cursor query2;
        ArrayList arrayList;
        String string;
        String string2;
        switch (this.type) {
            case 0:
                EntityClassificationDao entityClassificationDao = (EntityClassificationDao) this.owner;
                // Runs the prepared query on the dao's database without copying the cursor and
                // without a cancellation signal.
                query2 = DBUtil.query((DalriDexDatabase_Impl) entityClassificationDao.__db, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Column indexes are looked up once by name before the loop; a missing column
                    // throws instead of silently reading the wrong one.
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "photo_recognition_id");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "name_en");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "entity_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "confidence");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "description");
                    // The list is presized to the cursor's row count, so an empty result gives an
                    // empty list, never null.
                    arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        long j3 = query2.getLong(columnIndexOrThrow6);
                        long j4 = query2.getLong(columnIndexOrThrow7);
                        String nameEn;
                        // The name, name_en and description columns may be NULL and are read as
                        // Java null; the id, photo_recognition_id, entity_id and confidence
                        // columns are read as primitives, so a NULL there comes back as 0.
                        if (query2.isNull(columnIndexOrThrow8)) {
                            string = null;
                        } else {
                            string = query2.getString(columnIndexOrThrow8);
                        }
                        if (query2.isNull(columnIndexOrThrow9)) {
                            nameEn = null;
                        } else {
                            nameEn = query2.getString(columnIndexOrThrow9);
                        }
                        // The constructor order is id, photo_recognition_id, name, name_en,
                        // entity_id as int, confidence as float, and description.
                        arrayList.add(new EntityClassification(j3, j4, string, nameEn, query2.getInt(columnIndexOrThrow10), query2.getFloat(columnIndexOrThrow11), query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12)));
                    }
                } finally {
                    // The cursor is closed and the RoomSQLiteQuery released even if mapping
                    // throws, so the caller must not reuse the query after call().
                    query2.close();
                    ((RoomSQLiteQuery) this.argument).release();
                }
                return arrayList;
            case 1:
                // The argument must be a List of entities accepted by the classification insert
                // adapter; the whole list goes in one transaction.
                DalriDexDao dalriDexDao = (DalriDexDao) this.owner;
                RoomDatabase roomDatabase = (DalriDexDatabase_Impl) dalriDexDao.__db;
                roomDatabase.beginTransaction();
                try {
                    ((RecognitionInsertAdapter) dalriDexDao.__insertAdapterOfEntityClassificationEntity).insert((List) this.argument);
                    // Marking success inside the try means an insert failure skips it, and
                    // endTransaction then rolls back every row of the list.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 2:
                UserFeedbackDao userFeedbackDao = (UserFeedbackDao) this.owner;
                // Same query pattern as case 0, but only one row is mapped.
                query = DBUtil.query((DalriDexDatabase_Impl) userFeedbackDao.__db, (RoomSQLiteQuery) this.argument, false, null);
                UserFeedbackEntity userFeedbackEntity;
                try {
                    boolean z2;
                    String string3;
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "photo_recognition_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "thumbs_up");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "report_reason");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "other_reason_details");
                    // Stays null when the query returns no rows, and null is what the caller
                    // receives.
                    userFeedbackEntity = null;
                    // Only the first row is read; any further rows are ignored.
                    if (query.moveToFirst()) {
                        long j = query.getLong(columnIndexOrThrow);
                        long j2 = query.getLong(columnIndexOrThrow2);
                        // thumbs_up is stored as an integer, and any nonzero value maps to true.
                        if (query.getInt(columnIndexOrThrow3) != 0) {
                            z2 = true;
                        } else {
                            z2 = false;
                        }
                        if (query.isNull(columnIndexOrThrow4)) {
                            string3 = null;
                        } else {
                            string3 = query.getString(columnIndexOrThrow4);
                        }
                        if (query.isNull(columnIndexOrThrow5)) {
                            string2 = null;
                        } else {
                            string2 = query.getString(columnIndexOrThrow5);
                        }
                        // The constructor order is report_reason, other_reason_details, id,
                        // thumbs_up, photo_recognition_id, which differs from the column order.
                        userFeedbackEntity = new UserFeedbackEntity(string3, string2, j, z2, j2);
                    }
                } finally {
                    // Cleanup matches case 0: the cursor is closed and the query released on every
                    // path.
                    query.close();
                    ((RoomSQLiteQuery) this.argument).release();
                }
                return userFeedbackEntity;
            default:
                // The owner must be a PlayBillingClient, and the argument is the PurchasesListener
                // that receives the result.
                PlayBillingClient billingClient = (PlayBillingClient) this.owner;
                // Calling getClass() on the owner forces a NullPointerException here if the owner
                // is null.
                billingClient.getClass();
                zze.zzk("BillingClient", "Querying owned items, item type: ".concat("inapp"));
                // Purchases from every page are gathered here until the last page or an error.
                ArrayList arrayList2 = new ArrayList();
                boolean extrasSupported = billingClient.extrasSupported;
                boolean api19Supported = billingClient.api19Supported;
                Long extraId = billingClient.extraId;
                // The extra parameters are built once from the client's flags, library version and
                // extraId, then reused for every page request.
                Bundle extraParams = zze.zzd(extrasSupported, api19Supported, true, false, billingClient.libraryVersion, extraId);
                // Null asks for the first page; later iterations carry the token returned by the
                // previous page.
                String continuationToken = null;
                OwnedPurchases ownedPurchases;
                // The label lets a decode failure inside the per-purchase loop leave the whole
                // paging loop.
                pages:
                while (true) {
                    Bundle ownedItems;
                    try {
                        zzan service;
                        // The service reference is read under the client's lock, so the call below
                        // uses a consistent snapshot even if another thread resets it.
                        synchronized (billingClient.lock) {
                            service = billingClient.service;
                        }
                        // A missing service ends paging with a SERVICE_DISCONNECTED result, and
                        // purchases from earlier pages are not delivered.
                        if (service == null) {
                            ownedPurchases = billingClient.errorResult(BillingErrorCode.SERVICE_DISCONNECTED, 119, "Service has been reset to null", null);
                            break;
                        }
                        // With extras supported, the request uses version 19 or 9 depending on
                        // api19Supported and passes the extra bundle. Otherwise it uses version 3
                        // without extras.
                        if (billingClient.extrasSupported) {
                            ownedItems = service.zzj(billingClient.api19Supported ? 19 : 9, billingClient.context.getPackageName(), "inapp", continuationToken, extraParams);
                        } else {
                            ownedItems = service.zzi(3, billingClient.context.getPackageName(), "inapp", continuationToken);
                        }
                    } catch (DeadObjectException e) {
                        ownedPurchases = billingClient.errorResult(BillingErrorCode.SERVICE_DISCONNECTED, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    } catch (Exception e) {
                        ownedPurchases = billingClient.errorResult(BillingErrorCode.ERROR, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    }
                    BillingResponse errorResponse = BillingErrorCode.ERROR;
                    TextHolder textHolder;
                    // Each check below yields a TextHolder pairing a BillingResponse with a
                    // numeric code; only the OK holder lets the page be used.
                    if (ownedItems == null) {
                        zze.zzl("BillingClient", "getPurchase() got null owned items list");
                        textHolder = new TextHolder(errorResponse, 54);
                    } else {
                        // The int and string read from the bundle become the response code and
                        // debug message of the BillingResponse built below.
                        int zzb = zze.zzb(ownedItems, "BillingClient");
                        String zzh = zze.zzh(ownedItems, "BillingClient");
                        ResponseBuilder builder = BillingResponse.newBuilder();
                        builder.responseCode = zzb;
                        builder.debugMessage = zzh;
                        BillingResponse response = builder.build();
                        // A nonzero response code fails the page and keeps the service's own
                        // response rather than the generic ERROR.
                        if (zzb != 0) {
                            zze.zzl("BillingClient", "getPurchase() failed. Response code: " + zzb);
                            textHolder = new TextHolder(response, 23);
                        } else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            ArrayList<String> stringArrayList2 = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> stringArrayList3 = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> stringArrayList4 = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (stringArrayList2 == null) {
                                zze.zzl("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                                textHolder = new TextHolder(errorResponse, 56);
                            } else if (stringArrayList3 == null) {
                                zze.zzl("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                                textHolder = new TextHolder(errorResponse, 57);
                            } else if (stringArrayList4 == null) {
                                zze.zzl("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                                textHolder = new TextHolder(errorResponse, 58);
                            } else {
                                textHolder = new TextHolder(BillingErrorCode.OK, 1);
                            }
                        } else {
                            zze.zzl("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                            textHolder = new TextHolder(errorResponse, 55);
                        }
                    }
                    // Any holder other than OK ends paging through errorResult with the holder's
                    // response and code.
                    BillingResponse holderResponse = (BillingResponse) textHolder.value;
                    if (holderResponse != BillingErrorCode.OK) {
                        ownedPurchases = billingClient.errorResult(holderResponse, textHolder.code, "Purchase bundle invalid", null);
                        break;
                    }
                    // The lists are read again here because the validation step kept only the
                    // verdict, not the lists.
                    ArrayList<String> stringArrayList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> stringArrayList5 = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> stringArrayList6 = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    int i3 = 0;
                    // Iterates by the data list's size and reads the signature and SKU lists at
                    // the same index, so the three lists must be index-aligned.
                    for (int i4 = 0; i4 < stringArrayList5.size(); i4++) {
                        String str6 = stringArrayList5.get(i4);
                        String str7 = stringArrayList6.get(i4);
                        zze.zzk("BillingClient", "Sku is owned: ".concat(String.valueOf((String) stringArrayList.get(i4))));
                        Purchase purchase;
                        try {
                            // Purchase parses the JSON data string together with its signature.
                            purchase = new Purchase(str6, str7);
                        } catch (JSONException e) {
                            ownedPurchases = billingClient.errorResult(BillingErrorCode.ERROR, 51, "Got an exception trying to decode the purchase!", e);
                            break pages;
                        }
                        // A purchase with an empty token is still kept, but the page is flagged.
                        if (TextUtils.isEmpty(purchase.getPurchaseToken())) {
                            zze.zzl("BillingClient", "BUG: empty/null token!");
                            i3 = 1;
                        }
                        arrayList2.add(purchase);
                    }
                    // Reports one event per page that had at least one empty token, not one per
                    // purchase.
                    if (i3 != 0) {
                        billingClient.logEvent(26, 9, BillingErrorCode.ERROR);
                    }
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    zze.zzk("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    // A missing or empty token marks the last page, and the accumulated list
                    // becomes an OK result.
                    if (TextUtils.isEmpty(continuationToken)) {
                        ownedPurchases = new OwnedPurchases(BillingErrorCode.OK, arrayList2);
                        break;
                    }
                }
                // The listener is always called; when the result has no purchase list, it receives
                // the empty list from zzco.zzl() instead.
                ArrayList arrayList3 = ownedPurchases.purchases;
                PurchasesListener purchasesListener = (PurchasesListener) this.argument;
                if (arrayList3 != null) {
                    purchasesListener.onPurchases(arrayList3);
                } else {
                    purchasesListener.onPurchases(zzco.zzl());
                }
                // The purchases reach the caller only through the listener, so the callable itself
                // returns null.
                return null;
        }
    }
}
