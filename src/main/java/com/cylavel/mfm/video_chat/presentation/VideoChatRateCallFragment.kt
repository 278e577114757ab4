/*
 * Binds the two rating buttons to VideoChatRateCallViewModel and redraws both from its rating
 * flow, underlining and selecting only the matching one. The question above comes from that view
 * model's own settings. The comment field's hint comes from the shared dial-up view model's
 * settings, looked up by the picked rating. Send hands the typed comment to rate and then closes
 * the call through recheckCall.
 */
package com.cylavel.mfm.video_chat.presentation

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.videochat2.HiltRateCallFragment
import bam.ClickHandler
import clickhandlers.ClickDispatcher
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatRateCallViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlin.reflect.KProperty
import rating.CallRating
import util.collectFlow

/**
 * Rates the call: bad or excellent, with the member's words for the middleware's question of that
 * rating. Send sends it (when one is picked) and closes the call's screens.
 */
class VideoChatRateCallFragment : HiltRateCallFragment(R.layout.fragment_video_chat_rate) {
    /**
     * A Lazy, so the activity-scoped view model is looked up only when value is first read, in the
     * rating collector or the send click.
     */
    @JvmField val dialUpViewModelData: Lazy<VideoChatDialUpViewModel> = activityViewModels()
    private val viewModel: VideoChatRateCallViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bad = view.requireViewById<TextView>(R.id.videoChatRateBad)
        val excellent = view.requireViewById<TextView>(R.id.videoChatRateExcellent)
        bad.setOnClickListener(ClickDispatcher(viewModel, 9))
        excellent.setOnClickListener(ClickHandler(viewModel, 8))
        val question = view.requireViewById<TextView>(R.id.videoChatRateQuestion)
        val comment = view.requireViewById<EditText>(R.id.videoChatRateComment)
        collectFlow(viewModel.ratingSettings) { question.text = it?.question }
        collectFlow(viewModel.rating) { rating ->
            for ((option, button) in listOf(CallRating.Bad to bad, CallRating.Excellent to excellent)) {
                // Sets or clears only the underline bit and keeps the rest. For example,
                // anti-alias (1) plus underline (8) gives 9, and clearing gives 1 again.
                button.paintFlags = if (option == rating) button.paintFlags or Paint.UNDERLINE_TEXT_FLAG else button.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                button.isSelected = option == rating
            }
            // The follow-up question of the picked rating, as the settings give it.
            val rates = dialUpViewModelData.value.settingsHolder.settings.value?.ratingSettings?.rates
            // Picks the settings entry whose rate equals the picked rating's value. With no
            // settings or no matching entry, the hint is null and the field shows none.
            comment.hint = rates?.firstOrNull { it.rate == rating?.value }?.question
        }
        view.requireViewById<View>(R.id.videoChatRateSendButton).setOnClickListener {
            // rate gets the comment exactly as typed, possibly empty. recheckCall then sets Closed
            // right away without waiting on anything rate starts.
            viewModel.rate(comment.text.toString())
            dialUpViewModelData.value.recheckCall()
        }
    }

    companion object {
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = emptyArray()
    }
}
