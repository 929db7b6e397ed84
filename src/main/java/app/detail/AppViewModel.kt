package app.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Held in a ViewModel, so the state survives configuration changes.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    val uiState = MutableLiveData<StateLinkPreview>()

    /** Looks the link up in the links table and posts the result to [uiState]. */
    fun getLinkInfo(url: String, articleName: String) = LinkInfoLoader(url, this, articleName).load()
}
