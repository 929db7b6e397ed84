/*
 * Collects a flow of stored entitlement values and writes each one, unchanged, into the view
 * model's state.
 */
package B1

import app.premium.PremiumViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Publishes each stored entitlement as the view model's state. */
class PremiumInfoCollector(val viewModel: PremiumViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.state.value = value
    }
}
