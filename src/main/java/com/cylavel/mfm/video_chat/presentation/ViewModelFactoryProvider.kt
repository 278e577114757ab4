/*
 * Supplies the activity's default ViewModel factory on demand, as the factory lambda for
 * ViewModelLazy.
 */
package com.cylavel.mfm.video_chat.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
