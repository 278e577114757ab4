/*
 * Holds the session that BamViewModelFactory parses from the intent's JSON extra and passes to the
 * assisted view model factory.
 */
package com.cylavel.mfm.bam.api

import androidx.annotation.Keep

@Keep
data class BamSession(
        var correlationId: String,
        var nonce: String,
        var requestToken: String,
        var requestUserId: String,
        var quickLogin: Boolean,
)
