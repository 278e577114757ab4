/*
 * Bottom-sheet dialog asking the user to allow or deny a permission, and reporting the choice as a
 * fragment result under the key from requireKey. Allow, Deny and cancel all go through sendResult,
 * and cancel counts as deny.
 */
package com.cylavel.mfm.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cylavel.mfm.databinding.DialogPermissionRequestBinding
import com.cylavel.ofxclmobile.catholicfcu.R
import dialogs.SheetDialog
import extensions.click
import shared.deliverFragmentResult
import viewbinding.viewBinding

class PermissionRequestDialog : SheetDialog()
{
	private val viewBinding: DialogPermissionRequestBinding by viewBinding { fragment: Fragment ->
		DialogPermissionRequestBinding.bind(fragment.requireView())
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.dialog_permission_request, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		with(viewBinding)
		{
			super.onViewCreated(view, savedInstanceState)

			permissionRequestAllowButton.click { sendResult(true) }
			permissionRequestDenyButton.click { sendResult(false) }
		}
	}

	/**
	 * The choice is told by which key is present, not by its value: true gives allowButtonKey set
	 * to true, and false gives denyButtonKey set to true.
	 */
	fun sendResult(result: Boolean)
	{
		val requestKey = requireKey
		deliverFragmentResult(
			if (result) bundleOf("allowButtonKey" to true)
			else bundleOf("denyButtonKey" to true),
			this,
			requestKey
		)
	}

	override fun onCancel(dialog: DialogInterface)
	{
		sendResult(false)
	}
}
