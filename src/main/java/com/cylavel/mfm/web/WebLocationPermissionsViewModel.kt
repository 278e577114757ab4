package com.cylavel.mfm.web

import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * View model for the location permission requests of web pages. It keeps the application context
 * the permission checks run against.
 */
class WebLocationPermissionsViewModel(
    val context: Context,
) : ViewModel()
