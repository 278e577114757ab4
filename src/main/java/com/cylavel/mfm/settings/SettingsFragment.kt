/*
 * Shows the settings screen's header by binding two text views by hand, one filled with the
 * institution name string and the other with a signed-in label carrying a masked user id read from
 * SettingsViewModel. The preferences themselves sit in a child fragment container, whose presence
 * the binding only checks. onViewCreated also registers listeners for enrollment-instruction and
 * permission results, tied to the view lifecycle. The toolbar menu's close item acts as a back
 * press.
 */
package com.cylavel.mfm.settings

import androidx.viewbinding.ViewBindings
import viewbinding.viewBinding
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import app.text.formatResource
import com.cylavel.mfm.MainActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import mf.EnrollInstructionsListener
import app.binding.FragmentSettingsBinding

/**
 * Fragment responsible for displaying the overall Application preferences
 */
class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    /**
     * Checks the views in a fixed order (divider, fiNameView, preferencesFragment, welcomeView),
     * moving missingId forward before each check so the exception names the first one not found;
     * the root must be a LinearLayout or the cast fails, and only the two text views reach
     * FragmentSettingsBinding.
     */
    private val viewBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        var missingId = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            missingId = R.id.fiNameView
            val fiNameView = ViewBindings.findChildViewById<TextView>(view, R.id.fiNameView)
            if (fiNameView != null) {
                missingId = R.id.preferencesFragment
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.preferencesFragment) != null) {
                    view as LinearLayout
                    missingId = R.id.welcomeView
                    val welcomeView = ViewBindings.findChildViewById<TextView>(view, R.id.welcomeView)
                    if (welcomeView != null) {
                        return@viewBinding FragmentSettingsBinding(fiNameView, welcomeView)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items already in the menu so only the settings toolbar options show while this
        // screen is up.
        menu.clear()
        inflater.inflate(R.menu.toolbar_settings_options, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close item is consumed with true; any other item returns false so other handlers
            // may take it.
            R.id.actionMenuClose -> {
                requireActivity().onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reading the delegate here runs the lookup above, so a layout missing a required view
        // fails before any listener is registered.
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so each listener is dropped when the view is destroyed and
        // registered again when it is recreated.
        parentFragmentManager.setFragmentResultListener(
            "enrollInstructions",
            viewLifecycleOwner,
            EnrollInstructionsListener(this@SettingsFragment)
        )
        // Both permission keys share one listener from the host activity; the cast throws if any
        // activity other than MainActivity hosts this fragment.
        parentFragmentManager.setFragmentResultListener(
            "permissionRequestKey",
            viewLifecycleOwner,
            (requireActivity() as MainActivity).permissionResultListener
        )
        parentFragmentManager.setFragmentResultListener(
            "backgroundPermissionRequestKey",
            viewLifecycleOwner,
            (requireActivity() as MainActivity).permissionResultListener
        )

        binding.firstText.setText(getString(R.string.fiName))
        val context = requireContext()
        val maskSymbol = getString(R.string.usernameMaskSymbol)
        val unmaskedLength = resources.getInteger(R.integer.usernameUnmaskedLength)
        val user = viewModel.userRepository.user!!
        var maskedUserId = user.userId
        // Only the last characters of the user id stay visible, prefixed by the mask symbol
        if (!maskSymbol.isBlank() && unmaskedLength >= 1 && unmaskedLength < maskedUserId.length) {
            // For example, user id "ab123456", unmasked length 4 and mask symbol "*" give "*3456";
            // a blank symbol, a length below 1 or one not shorter than the id leaves the id
            // unchanged.
            maskedUserId = maskSymbol + maskedUserId.substring(maskedUserId.length - unmaskedLength)
        }
        binding.secondText.setText(
            formatResource(
                context,
                R.string.signedInLabel,
                mapOf("maskedUserId" to maskedUserId)
            )
        )

    }
}
