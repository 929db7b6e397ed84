/*
 * ready starts without a value, so its observers receive nothing until one is first set.
 */
package app.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The launcher's start-up state: [ready] turns true once the start-up steps have run.
 */
class FirstPrepareViewModel : ViewModel() {
    val ready = MutableLiveData<Boolean>()
}
