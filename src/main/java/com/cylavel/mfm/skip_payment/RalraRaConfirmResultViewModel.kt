package com.cylavel.mfm.skip_payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.DispatcherProvider
import com.cylavel.mfm.MwResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the Skip-a-Pay confirmation and result screen: [confirmed] is null until the
 * member confirms, then whether the payment was skipped; [error] says why not.
 */
class RalraRaConfirmResultViewModel(
    private val dispatchers: DispatcherProvider,
) : ViewModel() {
    @JvmField val confirmed = MutableLiveData<Boolean?>()
    val error = MutableLiveData<String?>()
    val inProgress = MutableLiveData(false)

    /** Runs [skip] once at a time; a payment already skipped is not sent again. */
    fun confirm(skip: suspend () -> MwResponse) {
        if (inProgress.value == true || confirmed.value == true) return
        inProgress.value = true
        viewModelScope.launch(dispatchers.main()) {
            val message = try {
                withContext(dispatchers.io()) { skip() }.let { if (it.isMwError) it.errorMessage() else null }
            } catch (e: Exception) {
                e.message ?: e.toString()
            }
            error.value = message
            confirmed.value = message == null
            inProgress.value = false
        }
    }
}
