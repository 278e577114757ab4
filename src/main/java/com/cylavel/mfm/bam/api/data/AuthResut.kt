/*
 * Lists three authentication outcomes: success, cancellation or failure.
 */
package com.cylavel.mfm.bam.api.data

import androidx.annotation.Keep

@Keep
enum class AuthResut {
    Success,
    Cancel,
    Fail,
}
