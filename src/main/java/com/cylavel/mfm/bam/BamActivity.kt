/*
 * Renders one status screen from BamViewModel's state, switching between a progress bar and an
 * icon, message and description styled for each outcome. On creation it inflates the layout, picks
 * day or night styling for the status and navigation bars from the current uiMode, and links the
 * content panel to its divider. The state handler then sets up the close, secondary and primary
 * buttons and the green, red or primary color scheme for Success, Blocked and Prompt. Only Prompt
 * passes a tap to the view model; the other buttons finish the activity or go to the click
 * handlers.
 */
package com.cylavel.mfm.bam

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import app.di.ClickActionHandler
import bam.ClickHandler
import com.cylavel.common.presentation.view_binding.ActivityViewBindingProperty
import com.cylavel.mfm.databinding.BamActivityBinding
import com.cylavel.ofxclmobile.catholicfcu.R
import bam.BamSessionProvider
import bam.InjectableActivity
import extensions.applyDayNavigationBar
import extensions.applyDayStatusBar
import extensions.applyNightNavigationBar
import extensions.applyNightStatusBar
import extensions.attachScrollDivider
import extensions.collectInLifecycle
import extensions.setClick
import javax.inject.Inject
import text.toSpanned
import viewbinding.RootViews

class BamActivity : InjectableActivity() {
    private val viewBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        BamActivityBinding.bind(RootViews.findRootView(activity))
    }

    @Inject
    lateinit var presenter: BamSessionProvider

    /** Builds the view model for the push's BAM session (filled by the injector). */
    lateinit var bamViewModelAssistedFactory: BamViewModelAssistedFactory

    /**
     * The view model is scoped to this activity's viewModelStore, BamViewModelFactory receives the
     * activity itself, and the default creation extras are passed through unchanged.
     */
    private val viewModel by ViewModelLazy(
        BamViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { BamViewModelFactory(this) },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This must run before viewBinding is first read, because the binding is built from the
        // root view that this call inflates.
        setContentView(R.layout.bam_activity)

        // Night mode holds only when the masked uiMode bits equal UI_MODE_NIGHT_YES;
        // UI_MODE_NIGHT_UNDEFINED, for example, passes the first test but fails the second, so the
        // day bar styles are applied.
        val isNightMode =
            this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_NO &&
                    this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        if (isNightMode) {
            this.window.applyNightStatusBar()
            this.window.applyNightNavigationBar()
        } else {
            this.window.applyDayStatusBar()
            this.window.applyDayNavigationBar()
        }

        viewBinding.run {
            // The scrollable content panel is tied to the divider view through
            // attachScrollDivider.
            contentPanel.attachScrollDivider(divider)
        }

        // Each non-Loading state fully resets the buttons, icon and message for its own branch.
        // Loading changes none of them, so those widgets keep whatever the previous state set, and
        // only the icon and progress swap at the end takes effect.
        collectInLifecycle(viewModel.state, Lifecycle.State.STARTED) { clientState ->
            when (clientState) {
                BamState.Loading -> {
                }

                is BamState.Success -> viewBinding.run {

                    // Success and Blocked both show only the close button, but Success sends the
                    // tap through ClickHandler while Blocked simply finishes the activity.
                    bamCloseButton.apply {
                        isVisible = true
                        setClick(null) {
                            ClickHandler(this@BamActivity, 0).onClick(this)
                        }
                    }

                    bamSecondaryButton.isVisible = false
                    bamPrimaryButton.isVisible = false

                    bamIcon.apply {
                        setImageResource(R.drawable.icon_success_big)
                        ImageViewCompat.setImageTintList(
                            this, ColorStateList.valueOf(
                                getColor(R.color.systemGreen)
                            )
                        )
                    }

                    // The message text takes the state color, and its background is tinted with
                    // the low-alpha variant of the same color; Blocked and Prompt repeat this with
                    // red and with the primary palette.
                    bamMessage.setTextColor(getColor(R.color.systemGreen))
                    val colorStateList = ColorStateList.valueOf(
                        getColor(R.color.system_green_alpha_15)
                    )
                    ViewCompat.setBackgroundTintList(bamMessage, colorStateList)

                    bamMessage.setText(clientState.titleRes)

                    // The description text goes through toSpanned, while the title is set directly
                    // from its resource id.
                    bamDescription.text = getString(clientState.messageRes).toSpanned()
                }

                is BamState.Blocked -> viewBinding.run {

                    bamCloseButton.apply {
                        isVisible = true
                        setClick(null) {
                            finish()
                        }
                    }

                    bamSecondaryButton.isVisible = false
                    bamPrimaryButton.isVisible = false

                    bamIcon.apply {
                        setImageResource(R.drawable.icon_block_big)
                        ImageViewCompat.setImageTintList(
                            this, ColorStateList.valueOf(
                                getColor(R.color.systemRed)
                            )
                        )
                    }

                    bamMessage.setTextColor(getColor(R.color.systemRed))
                    val colorStateList = ColorStateList.valueOf(
                        getColor(R.color.system_red_alpha_15)
                    )
                    ViewCompat.setBackgroundTintList(bamMessage, colorStateList)

                    bamMessage.setText(clientState.titleRes)

                    bamDescription.text = getString(clientState.messageRes).toSpanned()
                }

                is BamState.Prompt -> viewBinding.run {

                    // Prompt is the only state that hides the close button and wires both action
                    // buttons; a primary tap is passed to the view model together with this
                    // activity.
                    bamCloseButton.isVisible = false

                    bamSecondaryButton.apply {
                        isVisible = true
                        setClick(null) {
                            ClickActionHandler(this@BamActivity, 1).onClick(this)
                        }
                    }

                    bamPrimaryButton.setClick(null) {
                        viewModel.onPrimaryClick(this@BamActivity)
                    }

                    bamIcon.apply {
                        setImageResource(R.drawable.icon_biometrics_button_big)
                        ImageViewCompat.setImageTintList(
                            this, ColorStateList.valueOf(
                                getColor(R.color.primary)
                            )
                        )
                    }

                    bamMessage.setTextColor(getColor(R.color.primary))
                    val colorStateList = ColorStateList.valueOf(
                        getColor(R.color.primary08)
                    )
                    ViewCompat.setBackgroundTintList(bamMessage, colorStateList)

                    bamMessage.setText(clientState.titleRes)

                    bamDescription.text = getString(clientState.messageRes).toSpanned()
                }

            }

            viewBinding.run {
                // This runs after every branch, so exactly one of the icon and the progress bar is
                // visible: the progress bar for Loading and the icon for every other state.
                bamIcon.isVisible = clientState != BamState.Loading
                bamProgressBar.isVisible = clientState == BamState.Loading
            }
        }
    }

}
