/*
 * Wraps a single token string; it is open, so other classes may extend it.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
open class EligibilityToken(val eligibilityToken: String)
