/*
 * A bottom sheet that inflates its own layout and reports a yes/no answer to whoever listens for
 * the fragment result "result". The binding is checked and built lazily from the inflated view.
 * Tapping the continue button sends true and then dismisses the sheet. Cancelling the sheet sends
 * false instead.
 */
package com.cylavel.mfm.video_chat.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.sheet.BaseSheetDialog
import com.cylavel.mfm.databinding.DialogVideoChatPermissionBinding
import com.cylavel.ofxclmobile.catholicfcu.R
import results.FragmentResults
import viewbinding.FragmentViewBinding

class DialUpPermissionDialog : BaseSheetDialog() {

    /**
     * Built from requireView(), so it can only be read once onCreateView has returned a view. The
     * id variable is advanced before each lookup so that the exception names the first required
     * view that is missing.
     */
    private val viewBinding by FragmentViewBinding.create(this) { fragment: Fragment ->
        val view = fragment.requireView()
        var id = R.id.continueButton
        val button = ViewBindings.findChildViewById<Button>(view, R.id.continueButton)
        if (button != null) {
            id = R.id.text
            if (ViewBindings.findChildViewById<TextView>(view, R.id.text) != null) {
                id = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                    // The text and title views must exist but are not kept; if the root is not a
                    // LinearLayout, this cast throws ClassCastException rather than the
                    // missing-view exception.
                    view as LinearLayout
                    return@create DialogVideoChatPermissionBinding(button)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_video_chat_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.continueButton.setOnClickListener {
            // The string "result" is used both as the bundle key and as the result key, so a
            // listener must use the same value for each.
            FragmentResults.send(bundleOf("result" to true), this, "result")
            dismiss()
        }
    }

    /**
     * Android calls onCancel for back presses and outside taps but not for dismiss(), so each path
     * sends exactly one answer.
     */
    override fun onCancel(dialog: DialogInterface) {
        FragmentResults.send(bundleOf("result" to false), this, "result")
    }
}
