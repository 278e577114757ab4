/*
 * Holds the picker dialog's root LinearLayout and its rows as plain constructor fields. There are
 * four TextView choices (phone, speaker, wired headset and wireless headset) and a divider view
 * for each headset row.
 */
package com.cylavel.mfm.video_chat.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout/dialog_select_audio_output (made by SelectAudioOutputDialog's lookup). */
class DialogSelectAudioOutputBinding(
    val selectAudioOutputDialog: LinearLayout,
    val selectAudioOutputPhone: TextView,
    val selectAudioOutputSpeaker: TextView,
    val selectAudioOutputWiredHeadset: TextView,
    val selectAudioOutputWiredHeadsetDivider: View,
    val selectAudioOutputWirelessHeadset: TextView,
    val selectAudioOutputWirelessHeadsetDivider: View,
) : ViewBinding {
    /**
     * The root handed to whoever inflates this binding is the LinearLayout that holds every row.
     */
    override fun getRoot(): View = selectAudioOutputDialog
}
