/*
 * Holds optional account, user-name and installation identifiers; each defaults to null, so
 * callers can set any subset.
 */
package com.cylavel.mfm.push_notifications.json

import androidx.annotation.Keep

@Keep
data class Descriptor(
        val userAccount: String? = null,
        val userName: String? = null,
        val memberAccount: String? = null,
        val installationId: String? = null
)
