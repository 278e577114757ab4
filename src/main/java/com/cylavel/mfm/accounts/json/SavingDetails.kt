/*
 * Holds a nullable saving type and a nullable regDCount.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
class SavingDetails {
    var savingType: SavingType? = null
    var regDCount: Int? = null
}
