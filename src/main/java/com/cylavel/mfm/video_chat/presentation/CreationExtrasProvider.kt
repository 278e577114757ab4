/*
 * Supplies the activity's default ViewModel creation extras on demand, as the extras lambda for
 * ViewModelLazy.
 */
package com.cylavel.mfm.video_chat.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
