package com.cylavel.mfm.skip_payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model of the Skip-a-Pay screen, tied to the application.
 */
class RalraRaViewModel(
    application: Application,
) : AndroidViewModel(application)
