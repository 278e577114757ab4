/*
 * Bottom sheet that asks for confirmation: cancel dismisses it, and confirm hands off to a
 * FragmentAction built with this fragment.
 */
package com.cylavel.mfm.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylavel.mfm.databinding.ConfirmRemoveUserBinding
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.onClick
import fragments.BaseBottomSheetFragment
import fragments.FragmentAction
import viewbinding.viewBinding

class ConfirmRemoveUserFragment : BaseBottomSheetFragment() {
	/**
	 * Binds lazily to the view inflated in onCreateView, so it can only be used after that view
	 * exists.
	 */
	private val viewBinding by viewBinding { fragment ->
		ConfirmRemoveUserBinding.bind(fragment.requireView())
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.confirm_remove_user, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewBinding.apply {
			cancelButton.onClick(null) {
				// Allows state loss, so dismissing does not throw if the host's state has already
				// been saved.
				dismissAllowingStateLoss()
			}

			confirmButton.onClick(null, FragmentAction(this@ConfirmRemoveUserFragment, 0))
		}
	}
}
