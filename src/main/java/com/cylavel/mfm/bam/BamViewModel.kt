package com.cylavel.mfm.bam

import android.app.Activity
import androidx.lifecycle.ViewModel
import bam.BamSessionApi
import com.cylavel.mfm.bam.api.BamSession
import com.cylavel.mfm.bam.api.data.AuthResut
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the BAM screen shows: the prompt, the wait for the server, or the server's answer. */
sealed class BamState {
    object Loading : BamState()
    data class Prompt(val titleRes: Int, val messageRes: Int) : BamState()
    data class Success(val titleRes: Int, val messageRes: Int) : BamState()
    data class Blocked(val titleRes: Int, val messageRes: Int) : BamState()
}

/** Builds the screen's view model for the BAM session of the push (as BamViewModelFactory reads it). */
fun interface BamViewModelAssistedFactory {
    fun create(session: Any): BamViewModel
}

/** A BAM session as BamSessionProvider describes it. */
class BamSessionInfo(val session: BamSession)

/**
 * The BAM approval of one [session]: the primary action approves it, the secondary one denies it;
 * either answer goes to the BAM server signed with the user's key, and the server's verdict shows.
 */
class BamViewModel(private val session: BamSession, private val bamManager: BamSessionApi) : ViewModel() {
    private val mutableState = MutableStateFlow<BamState>(BamState.Prompt(R.string.bamPromptTitle, R.string.bamPromptMessage))
    val state: StateFlow<BamState> = mutableState

    fun onPrimaryClick(activity: Activity) = answer(AuthResut.Success)

    fun onSecondaryClick() = answer(AuthResut.Cancel)

    private fun answer(result: AuthResut) {
        mutableState.value = BamState.Loading
        bamManager.authenticate(session, result) { approved ->
            mutableState.value = if (approved.getOrDefault(false)) {
                BamState.Success(R.string.bamSuccessTitle, R.string.bamSuccessMessage)
            } else {
                BamState.Blocked(R.string.bamBlockedTitle, R.string.bamBlockedMessage)
            }
        }
    }
}
