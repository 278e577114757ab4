/*
 * The three target kinds a MenuItem5 names in its urlType field.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

@Keep
enum class UrlType {
    NATIVE,
    INTERNALWEB,
    EXTERNALWEB,
}
