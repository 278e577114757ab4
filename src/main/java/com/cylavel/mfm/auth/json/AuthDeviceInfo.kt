/*
 * Describes the device that an authentication request comes from. Every field is nullable and
 * starts as null, so a caller sets only the values it has and the rest stay null in the request.
 */
package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/** The device an authentication request comes from. */
@Keep
class AuthDeviceInfo {
    var platform: String? = null
    var appVersion: String? = null
    var installationId: String? = null
    var uniqueId: String? = null
    var manufacturer: String? = null
    var make: String? = null
    var model: String? = null
    var os: String? = null
    var osVersion: String? = null
    var userAgent: String? = null
    var pushToken: String? = null
}
