package pairs

import androidx.lifecycle.MediatorLiveData

public class PairEmitter(
    private val first: ZipValueHolder,
    private val second: ZipValueHolder,
    private val combiner: PairCreator,
    private val liveData: MediatorLiveData<Pair<Any?, Any?>>,
) : () -> Unit {
    //Once both inputs hold a value, this builds the pair through our (Any?, Any?) -> Pair<Any?,Any?> function,
    //clears both inputs and sets the pair on the live data
    override fun invoke() {
        // Emits only when both inputs hold a value; a lone value stays held until its partner
        // arrives.
        if (first.hasValue) {
            if (second.hasValue) {
                val pair = this.combiner(
                    first.value?.let { it },
                    second.value?.let { it },
                )
                // Clearing both holders before setting the live data means each value is paired at
                // most once.
                this.first.value = null
                this.first.hasValue = false
                this.second.value = null
                this.second.hasValue = false
                this.liveData.value = pair

            }

        }
    }
}
