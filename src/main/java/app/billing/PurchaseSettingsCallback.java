/*
 * Completes a purchase in two steps. onBillingResult, the AcknowledgeListener callback, checks the
 * outcome and, when its field a is 0, asks PreferencesHelper to load settings with a fresh
 * callback for the same manager and purchase; that callback's onSettingsLoaded then grants or
 * rejects the purchase. Granting stores a PremiumInfo row, saves the ads-disabled flag with the
 * purchase, clears each SKU in manager.skus through AdUtils and may post a RestartEvent. Every
 * path that finishes posts false to manager.processing, and failures also post text to
 * purchaseMessage.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;

import com.android.billingclient.api.Purchase;
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb;
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb_Impl;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import com.sylerel.medical.app.utils.analytics.TrackerUtils;

import app.billing.db.AugmentedSkuDao;
import app.billing.db.PremiumInfo;
import app.billing.db.PremiumInfoDao;
import billingdb.PremiumInfoInsertionAdapter;
import app.core.StringUtils;
import events.EventBus;
import events.RestartEvent;
import app.util3.Logger2;
import ads.AdUtils;

import java.util.Iterator;

public final class PurchaseSettingsCallback implements PreferencesHelper.LoadSettingsCallback, billingclient.AcknowledgeListener {
    public final BillingManager manager;
    public final Purchase purchase;

    public PurchaseSettingsCallback(BillingManager billingManager, Purchase purchase) {
        this.manager = billingManager;
        this.purchase = purchase;
    }

    @Override
    public void onBillingResult(v.d billingResult) {
        BillingManager billingManager = this.manager;
        // Any nonzero field a is treated as failure: the ads flag is saved as false with no
        // purchase, and field b is posted as the user message.
        if (billingResult.a == 0) {
            Purchase purchase = this.purchase;
            PreferencesHelper.loadSettingsFromJava(new PurchaseSettingsCallback(billingManager, purchase));
            return;
        }
        Logger2.logBillingDebug(new BillingMessageSupplier(billingResult, 2));
        PreferencesHelper.savePurchase(null, PreferencesHelper.Purchase.DISABLE_ADS, false);
        billingManager.processing.postValue(Boolean.FALSE);
        billingManager.purchaseMessage.postValue(billingResult.b);
    }

    @Override
    public void onSettingsLoaded() {
        String str;
        PremiumInfo premiumInfo;
        BillingManager billingManager = this.manager;
        Purchase purchase = this.purchase;
        // Only the first entry of purchase.d() is checked. An empty list gives "", which is then
        // looked up in manager.skus like any other value.
        if (purchase.d().isEmpty()) {
            str = "";
        } else {
            str = (String) purchase.d().get(0);
        }
        if (billingManager.skus.contains(str)) {
            premiumInfo = new PremiumInfo(true);
        } else {
            premiumInfo = null;
        }
        MutableLiveData mutableLiveData = billingManager.processing;
        LocalBillingDb localBillingDb = billingManager.billingDb;
        if (premiumInfo != null) {
            PremiumInfoDao linkDao = localBillingDb.getLinkDao();
            // store the premium entitlement in one transaction
            RoomDatabase premiumDatabase = (LocalBillingDb_Impl) linkDao.database;
            premiumDatabase.assertNotSuspendingTransaction();
            premiumDatabase.beginTransaction();
            // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block rolls the row back.
            try {
                ((PremiumInfoInsertionAdapter) linkDao.insertionAdapter).insert(premiumInfo);
                premiumDatabase.setTransactionSuccessful();
            } finally {
                premiumDatabase.endTransaction();
            }
            // Read before savePurchase, so it reports the flag as it was before this grant.
            boolean isAdsDisabled = PreferencesHelper.isAdsDisabled(billingManager.app);
            PreferencesHelper.savePurchase(purchase, PreferencesHelper.Purchase.DISABLE_ADS, true);
            // Every SKU in manager.skus is cleared, each in its own transaction, not only the
            // purchased one.
            Iterator it = billingManager.skus.iterator();
            while (it.hasNext()) {
                String sku = (String) it.next();
                AugmentedSkuDao categoryDao = localBillingDb.getCategoryDao();
                RoomDatabase skuDatabase = (LocalBillingDb_Impl) categoryDao.database;
                skuDatabase.beginTransaction();
                try {
                    AdUtils.clearAugmentedSku(categoryDao, sku, false);
                    skuDatabase.setTransactionSuccessful();
                } finally {
                    skuDatabase.endTransaction();
                }
            }
            mutableLiveData.postValue(Boolean.FALSE);
            // The tracker event and the sticky RestartEvent fire only when ads were not already
            // disabled, so a repeated grant just ends processing.
            if (!isAdsDisabled) {
                TrackerUtils.custom_inapp_purcache_2();
                EventBus.getDefault().postSticky(new RestartEvent());
                return;
            }
            return;
        }
        String concat = StringUtils.concat("unknow SKU:", str);
        Logger2.logBillingError(new MessageSupplier(concat, 0));
        PreferencesHelper.savePurchase(null, PreferencesHelper.Purchase.DISABLE_ADS, false);
        billingManager.purchaseMessage.postValue(concat);
        mutableLiveData.postValue(Boolean.FALSE);
    }
}
