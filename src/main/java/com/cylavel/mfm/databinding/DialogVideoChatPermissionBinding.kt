package com.cylavel.mfm.databinding

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding

/** View binding of layout/dialog_video_chat_permission (made by DialUpPermissionDialog's lookup). */
class DialogVideoChatPermissionBinding(val continueButton: Button) : ViewBinding {
    override fun getRoot(): View = continueButton.parent as View
}
