/*
 * Builds the BAM view model by reading a JSON session string from the activity's intent, parsing
 * it into a BamSession and handing it to the activity's assisted factory; modelClass is not
 * consulted, so the result is cast to T unchecked.
 */
package com.cylavel.mfm.bam

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cylavel.mfm.bam.api.BamSession

import json.codec.JsonMapperUtil

class BamViewModelFactory(
        private val activity: BamActivity,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = activity.bamViewModelAssistedFactory
        val session = activity.intent.getStringExtra("BAM_SESSION_EXTRA")
        // The !! throws if parsing yields null.
        val bamSessionInfo = JsonMapperUtil.fromJson(BamSession::class.java, session)!!
        return factory.create(bamSessionInfo) as T
    }
}
