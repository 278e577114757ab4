/*
 * Bottom sheet prompting an app update, built by newInstance from a splash UpdatePrompt whose
 * required flag, title and message travel as fragment arguments. A required prompt uses its own
 * layout and cannot be dragged away, while an optional one can. Tapping Install opens the store
 * page, and so does any error posted by UpdateAppViewModel while the dialog is started. Any
 * dismissal marks the splash state UpdateDismissed and resumes the splash flow.
 */
package com.cylavel.mfm.update

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import bottomsheet.UpdateBaseDialog
import com.cylavel.mfm.splash.SplashState
import com.cylavel.mfm.splash.SplashViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.click
import kotlinx.coroutines.launch

class AppUpdateDialog : UpdateBaseDialog()
{
	private val updateAppViewModel: UpdateAppViewModel by activityViewModels()
	private val splashViewModel: SplashViewModel by activityViewModels()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View
	{
		val args = requireArguments()
		val required = args.getBoolean("required")
		val title = args.getString("title")
		val message = args.getString("message")

		// The update dialog (especially the required one) should not be dismissable.
		isCancelable = false
		// Only optional prompts can be dragged down: required = true gives draggable = false.
		draggable = !required
		// Applied to the behavior right away when it exists, otherwise kept for later.
		bottomSheetBehavior?.setDraggable(!required) ?: run { pendingBehaviorFlag = !required }

		val layoutId = if (required) R.layout.dialog_app_update_required else R.layout.dialog_app_update_available
		// The two layouts differ in their views, so the null-safe lookups below skip the title,
		// message or a button handler when a layout lacks that id. Null arguments keep the
		// layout's own text.
		val dialogView = inflater.inflate(layoutId, container)

		title?.let { dialogView.findViewById<TextView>(R.id.titleAppUpdate)?.text = it }
		message?.let { dialogView.findViewById<TextView>(R.id.messageAppUpdate)?.text = it }

		dialogView.findViewById<View>(R.id.skipUpdateButton)?.click { dismiss() }
		dialogView.findViewById<View>(R.id.installUpdateButton)?.click { openAppPage() }

		return dialogView
	}

	override fun onDismiss(dialog: DialogInterface)
	{
		super.onDismiss(dialog)

		with(splashViewModel)
		{
			state.value = SplashState.UpdateDismissed
			// This runs in the splash view model's scope on its IO dispatcher, so proceed keeps
			// running after this dialog is gone.
			viewModelScope.launch(dispatchers.io) { proceed() }
		}
	}

	override fun onStart()
	{
		super.onStart()

		with(updateAppViewModel)
		{
			// Null is ignored, so clearing error at the start of openAppPage does not reopen the
			// page in a loop.
			error.observe(viewLifecycleOwner) { exception -> exception?.let { openAppPage() } }
		}
	}

	private fun openAppPage()
	{
		updateAppViewModel.error.value = null

		val context = requireContext()
		val packageName = requireContext().packageName
		val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
		val marketIntent: Intent = Intent(Intent.ACTION_VIEW, marketUri)
			.putExtra(
				"com.cylavel.EXTRA_INTENT_SOURCE_PACKAGE_NAME",
				context.packageName
			)

		try
		{
			context.startActivity(marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
		}
		catch (e: ActivityNotFoundException)
		{
			// No app on the device can open the store page.
		}
	}

	companion object
	{
		/** The prompt the splash asks for (SplashState.UpdatePrompt). */
		@JvmStatic
		fun newInstance(prompt: SplashState.UpdatePrompt): AppUpdateDialog =
			AppUpdateDialog().apply {
				arguments = Bundle().apply {
					putBoolean("required", prompt.required)
					putString("title", prompt.title)
					putString("message", prompt.message)
				}
			}
	}
}
