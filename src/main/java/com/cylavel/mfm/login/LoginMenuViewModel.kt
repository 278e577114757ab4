package com.cylavel.mfm.login

import androidx.lifecycle.ViewModel

/**
 * View model of the menu on the sign-in screen. It has no dependencies.
 */
class LoginMenuViewModel : ViewModel()
