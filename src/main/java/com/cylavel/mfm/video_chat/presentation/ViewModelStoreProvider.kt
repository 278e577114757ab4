/*
 * Supplies the activity's ViewModel store on demand, as the store lambda for ViewModelLazy.
 */
package com.cylavel.mfm.video_chat.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
