/*
 * Bottom-sheet dialog shown after a permission was refused, offering either to close or to open
 * the app's system settings page. Closing or cancelling reports false to the caller as a fragment
 * result under the "permissionDeniedKey" request key. Opening settings launches the app details
 * screen, and on return the dialog navigates up instead of reporting anything.
 */
package com.cylavel.mfm.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.cylavel.mfm.databinding.DialogPermissionDeniedBinding
import com.cylavel.ofxclmobile.catholicfcu.R
import dialogs.SheetDialog
import extensions.click
import shared.deliverFragmentResult
import viewbinding.viewBinding

class PermissionDeniedDialog : SheetDialog()
{
	/**
	 * Registered as a field so that it exists before the fragment starts, as
	 * registerForActivityResult requires; the settings screen's result is ignored and returning
	 * simply pops this dialog.
	 */
	@JvmField val registerLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	)
	{
		findNavController().navigateUp()
	}

	/**
	 * Binds to the already inflated root through requireView, so it may only be read once
	 * onCreateView has returned, as in onViewCreated.
	 */
	private val viewBinding: DialogPermissionDeniedBinding by viewBinding { fragment: Fragment ->
		DialogPermissionDeniedBinding.bind(fragment.requireView())
	}

	private fun sendResult(result: Boolean) =
		deliverFragmentResult(
			bundleOf(
				"settingsButtonKey" to result
			),
			this,
			"permissionDeniedKey"
		)

	override fun onCancel(dialog: DialogInterface)
	{
		sendResult(false)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.dialog_permission_denied, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		with(viewBinding)
		{
			super.onViewCreated(view, savedInstanceState)

			dialogHeader.permissionDialogCloseButton.click { sendResult(false) }
			permissionDeniedOpenSettingsButton.click { gotoAppSettings() }
		}
	}

	private fun gotoAppSettings()
	{
		val settingsIntent = Intent().apply {
			action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
			data = Uri.fromParts("package", requireContext().packageName, null)
		}

		// A launch failure is swallowed, which leaves the dialog open with no result sent.
		runCatching { registerLauncher.launch(settingsIntent) }
	}
}
