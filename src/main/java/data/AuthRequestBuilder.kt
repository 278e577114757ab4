package data

import com.cylavel.mfm.auth.json.AuthDeviceInfo
import com.cylavel.mfm.auth.json.AuthRequest

/**
 * Builds an AuthRequest for [scope] with the device data taken from the request [headers]; the
 * installation id also serves as the device's unique id.
 */
class AuthRequestBuilder(
    scope: AuthRequest.AuthScope,
    activationId: String?,
    headers: Map<String, String>,
    installationId: String,
    pushToken: String?
) {
    val request = AuthRequest().also {
        it.activationId = activationId
        it.scope = scope
        it.device = AuthDeviceInfo().also { info ->
            info.platform = "android"
            info.appVersion = headers["X-AppVersion"]
            info.installationId = installationId
            info.uniqueId = installationId
            info.manufacturer = headers["X-DeviceManufacturer"]
            info.make = headers["X-DeviceMake"]
            info.model = headers["X-DeviceModel"]
            info.os = headers["X-DeviceOsName"]
            info.osVersion = headers["X-DeviceOsVersion"]
            info.userAgent = headers["UserAgent"]
            info.pushToken = pushToken
        }
    }

    /** Stamps the request's session with the (server) time it starts at. */
    fun setSession(time: String) {
        request.session = time
    }
}
