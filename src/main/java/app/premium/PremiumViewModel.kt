/*
 * Exposes billing state from the BillingManager singleton to the UI. Premium info, purchases and
 * purchase messages are each passed through mapNotNull with a mapper, while SKU details and
 * processing state are passed on as they are. Property initializers and init blocks run in
 * declaration order, so premiumInfo is built before the second init block starts collecting it.
 */
package app.premium

import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import B1.PremiumInfoCollector
import app.billing.BillingManager
import app.billing.db.PremiumInfo
import N3.mapNotNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.util3.Logger2 as Logger

class PremiumViewModel : ViewModel() {
    private val _state: MutableStateFlow<Any?> = MutableStateFlow(null)
    val state = _state

    init {
        // main-thread check, evaluated only when debug logging is enabled
        if (Logger.isLoggable(Log.DEBUG)) {
            (Looper.myLooper() == Looper.getMainLooper()).toString()
        }
    }

    val premiumInfo: LiveData<PremiumInfo> =
        BillingManager.getInstance().premiumInfo.mapNotNull(PremiumInfoMapper)
    val premiumStatus = BillingManager.getInstance().augmentedSkuDetails
    val purchaseResult = BillingManager.getInstance().purchases.mapNotNull(PurchaseResultMapper)
    val billingError = BillingManager.getInstance().purchaseMessage.mapNotNull(BillingErrorMapper)
    val startupMessage = BillingManager.getInstance().processing

    init {
        // Collection runs on Dispatchers.Default inside viewModelScope, so it is cancelled when
        // the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            premiumInfo.asFlow().collect(PremiumInfoCollector(this@PremiumViewModel))
        }
    }
}
