package com.cylavel.mfm.web

import android.content.Context
import androidx.lifecycle.ViewModel
import events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * View model for the location permission requests of web pages. It keeps the application context
 * the permission checks run against, the page's pending request and the dialogs to show.
 */
class WebLocationPermissionsViewModel(
    val context: Context,
) : ViewModel() {

    /** The page's request waiting for the user's answer, null when none. */
    val locationPermissionRequest = MutableStateFlow<LocationPermissionRequest?>(null)

    /** The next dialog or system prompt to show, handled once. */
    val locationPermissionEvent = MutableStateFlow<Event<LocationPermissionEvent>?>(null)
    val locationPermissionEventFlow: Flow<Event<LocationPermissionEvent>> = locationPermissionEvent.filterNotNull()

    /** The title of the page asking, named in the rationale. */
    val pageTitle = MutableStateFlow<String?>(null)

    fun onTitleChanged(title: String?) {
        pageTitle.value = title
    }

    /** The system prompt's answer: when neither location was granted, the denied dialog follows. */
    fun onPermissionRequestResult(result: Map<String, Boolean>) {
        if (result.values.none { it }) {
            locationPermissionEvent.value = Event(LocationPermissionEvent.Denied)
        }
    }
}
