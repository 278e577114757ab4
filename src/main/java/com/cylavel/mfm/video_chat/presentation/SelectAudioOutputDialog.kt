/*
 * A bottom sheet lists the audio outputs and shares an AudioOutputViewModel with the hosting
 * activity. Each output row forwards a tap to that view model, and the sheet never changes its own
 * state directly. Two flows from the view model drive the display: the selected output underlines
 * and marks the matching row as selected, and the integer of available outputs shows or hides the
 * wired and wireless headset rows with their dividers. When any output is available, the sheet is
 * expanded after a short delay.
 */
package com.cylavel.mfm.video_chat.presentation

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.sheet.BaseSheetDialog
import audio.AudioOutputState
import com.cylavel.mfm.video_chat.databinding.DialogSelectAudioOutputBinding
import com.cylavel.mfm.video_chat.presentation.view_model.AudioOutputViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.collectInLifecycle
import extensions.setOnClickAction
import viewbinding.FragmentViewBinding

class SelectAudioOutputDialog : BaseSheetDialog() {

    /**
     * Seven views are required, and each is checked in layout order. The phone and speaker
     * dividers are only checked for presence, while the headset dividers are kept so that their
     * visibility can be toggled. On failure, the exception names the id whose lookup was in
     * progress.
     */
    private val viewBinding by FragmentViewBinding.create(this) { fragment: Fragment ->
        val view = fragment.requireView()
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException instead of the missing-view message.
        val root = view as LinearLayout
        var id = R.id.selectAudioOutputPhone
        val phone = ViewBindings.findChildViewById<TextView>(view, R.id.selectAudioOutputPhone)
        if (phone != null) {
            id = R.id.selectAudioOutputPhoneDivider
            if (ViewBindings.findChildViewById<View>(view, R.id.selectAudioOutputPhoneDivider) != null) {
                id = R.id.selectAudioOutputSpeaker
                val speaker = ViewBindings.findChildViewById<TextView>(view, R.id.selectAudioOutputSpeaker)
                if (speaker != null) {
                    id = R.id.selectAudioOutputSpeakerDivider
                    if (ViewBindings.findChildViewById<View>(view, R.id.selectAudioOutputSpeakerDivider) != null) {
                        id = R.id.selectAudioOutputWiredHeadset
                        val wiredHeadset = ViewBindings.findChildViewById<TextView>(view, R.id.selectAudioOutputWiredHeadset)
                        if (wiredHeadset != null) {
                            id = R.id.selectAudioOutputWiredHeadsetDivider
                            val wiredHeadsetDivider = ViewBindings.findChildViewById<View>(view, R.id.selectAudioOutputWiredHeadsetDivider)
                            if (wiredHeadsetDivider != null) {
                                id = R.id.selectAudioOutputWirelessHeadset
                                val wirelessHeadset = ViewBindings.findChildViewById<TextView>(view, R.id.selectAudioOutputWirelessHeadset)
                                if (wirelessHeadset != null) {
                                    id = R.id.selectAudioOutputWirelessHeadsetDivider
                                    val wirelessHeadsetDivider =
                                        ViewBindings.findChildViewById<View>(view, R.id.selectAudioOutputWirelessHeadsetDivider)
                                    if (wirelessHeadsetDivider != null) {
                                        return@create DialogSelectAudioOutputBinding(
                                            root,
                                            phone,
                                            speaker,
                                            wiredHeadset,
                                            wiredHeadsetDivider,
                                            wirelessHeadset,
                                            wirelessHeadsetDivider,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Because the view model is scoped to the activity, a selection made here is seen by anything
     * else in that activity that uses the same view model, and the current state is restored when
     * the sheet reopens.
     */
    private val viewModel: AudioOutputViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_select_audio_output, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            // select an output on click
            selectAudioOutputPhone.onClick(AudioOutputState.Phone)
            // A tap here only reports the choice. The underline moves when selectedAudioOutput
            // emits the new value back.
            selectAudioOutputSpeaker.onClick(AudioOutputState.Speaker)
            selectAudioOutputWiredHeadset.onClick(AudioOutputState.WiredHeadset)
            selectAudioOutputWirelessHeadset.onClick(AudioOutputState.WirelessHeadset)

            // update underlines
            collectInLifecycle(this@SelectAudioOutputDialog, viewModel.selectedAudioOutput) { selectedOption ->
                val options = arrayOf(
                    AudioOutputState.Phone to selectAudioOutputPhone,
                    AudioOutputState.Speaker to selectAudioOutputSpeaker,
                    AudioOutputState.WiredHeadset to selectAudioOutputWiredHeadset,
                    AudioOutputState.WirelessHeadset to selectAudioOutputWirelessHeadset,
                )
                for ((option, view) in options) {
                    // OR sets the underline bit and AND with its inverse clears it, so the other
                    // paint flags on the TextView keep their values; exactly one row is underlined
                    // when the selected value matches one of the four options.
                    view.paintFlags = if (option == selectedOption) view.paintFlags or Paint.UNDERLINE_TEXT_FLAG else view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    view.isSelected = option == selectedOption
                }
            }

            // list devices
            collectInLifecycle(this@SelectAudioOutputDialog, viewModel.availableAudioOutputs) { availableOutputs: Int ->
                val hasWiredHeadset = availableOutputs == 1 || availableOutputs == 3
                // The value is compared to exact numbers. For example, 3 shows both headset rows,
                // 1 shows only the wired row, 2 shows only the wireless row, and 0 or any other
                // value hides both. The phone and speaker rows are never hidden here.
                selectAudioOutputWiredHeadset.isVisible = hasWiredHeadset
                selectAudioOutputWiredHeadsetDivider.isVisible = hasWiredHeadset
                val hasWirelessHeadset = availableOutputs == 2 || availableOutputs == 3
                selectAudioOutputWirelessHeadset.isVisible = hasWirelessHeadset
                selectAudioOutputWirelessHeadsetDivider.isVisible = hasWirelessHeadset
                // When the value is 0, nothing is posted and the sheet stays as it is.
                if (availableOutputs != 0) {
                    // The action runs 100 ms later, after this collection pass has already set the
                    // row visibilities.
                    selectAudioOutputDialog.postDelayed({
                        // Returns early if the fragment is no longer attached when the delayed
                        // action runs, so the sheet is not expanded in that case.
                        this@SelectAudioOutputDialog.context ?: return@postDelayed
                        // false when running under androidx.test
                        val notUnderTest = try {
                            // The match is case-sensitive (ignoreCase is false). It is true when
                            // any frame of the current thread's stack belongs to a class whose
                            // name starts with "androidx.test".
                            Thread.currentThread().stackTrace.firstOrNull {
                                it.className.startsWith("androidx.test", false)
                            } == null
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            // If the stack trace cannot be read, the code prints the error and
                            // assumes it is not under test.
                            true
                        }
                        // expandSheet receives false only when an androidx.test frame was found,
                        // and true otherwise.
                        expandSheet(notUnderTest)
                    }, 100)
                }
            }
        }
    }

    private fun TextView.onClick(audioOutputState: AudioOutputState) {
        // The second argument is passed as null, and the action only calls the view model. Closing
        // the sheet, if it happens, is not done here.
        setOnClickAction(this, null) {
            viewModel.onAudioOutputStateSelected(audioOutputState)
        }
    }
}
