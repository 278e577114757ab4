package com.cylavel.mfm.web

import android.webkit.GeolocationPermissions

/** What a web page's location request shows next. */
sealed class LocationPermissionEvent {
    /** The system's location permission prompt. */
    object Request : LocationPermissionEvent()

    /** The dialog saying location is off for the app, with the way to its settings. */
    object Denied : LocationPermissionEvent()

    /** The rationale dialog with its [message]: the page asks for the user's location. */
    class Rationale(val message: String) : LocationPermissionEvent()
}

/** A page's location request: its [origin] and the WebView's callback that takes the answer. */
class LocationPermissionRequest(
    val origin: String,
    val isPermissionGranted: GeolocationPermissions.Callback,
)
