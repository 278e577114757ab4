/*
 * Turns each sign-in screen event from the view model into one UI action on the login activity: a
 * navigation-graph move, a dialog, an outside app intent, closing the activity, or the signed-in
 * animation. Every event first goes through prepareForNavigation, then an exhaustive when on the
 * event type picks the action. Several branches report back to signInViewModelValue after acting.
 * The signed-in branch also writes loginState and calls loginViewModelValue. handleNavigationEvent
 * attaches one collector to the event flow, so events are handled one at a time in emission order.
 */
package com.cylavel.mfm.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogs.showMessageDialog
import kotlinx.coroutines.flow.FlowCollector
import navutil.navigateFrom
import uiutil.prepareForNavigation
import util.Transitions.play as runTransition

/**
 * Keeps no state of its own; every branch reads or changes state through the activity it was built
 * with.
 */
class NavigationEventCollector(private val activity: LoginActivity) : FlowCollector<SignInScreen> {

    override suspend fun emit(value: SignInScreen) {
        // Runs before the when, so it happens for every event, even those that only finish the
        // activity or show a dialog.
        activity.prepareForNavigation()
        when (value) {
            is SignInScreen.Idle -> activity.performNavigation(ShowBiometricPromptAction(activity))
            is SignInScreen.Privacy -> activity.navigateTo(R.id.selectChannelFragment)
            is SignInScreen.Retry -> activity.navigateTo(R.id.enterPinFragment)
            is SignInScreen.Cancelled -> activity.navigateTo(R.id.selectChannelIdFragment)
            is SignInScreen.Loading -> activity.navigateTo(R.id.agreementFragment)
            is SignInScreen.SelectUser -> activity.navController.navigateFrom(
                R.id.signInFragment,
                R.id.action_signInFragment_to_selectUserBottomSheetFragment,
                null
            )
            is SignInScreen.Register -> activity.performNavigation(ShowSignInErrorAction(activity))
            is SignInScreen.InternalBrowser -> {
                // The link reaches the in-app browser fragment as an argument under the key
                // linkUrl.
                val bundle = bundleOf("linkUrl" to value.linkUrl)
                activity.navigateTo(R.id.internalBrowserFragment, bundle, true)
            }
            is SignInScreen.ExternalBrowser -> {
                // Uri.parse does no validation, so a malformed link still builds an intent and at
                // worst finds no app to handle it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value.linkUrl))
                // Adds this app's package name to the intent under that extra key.
                intent.putExtra("com.cylavel.EXTRA_INTENT_SOURCE_PACKAGE_NAME", activity.packageName)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this link, so nothing is opened.
                }
            }
            is SignInScreen.Error -> activity.finish()
            is SignInScreen.Success -> {
                // onOtpErrorDialogShown is called only after navigate returns, so the view model
                // is not told if navigation throws.
                activity.navController.navigate(R.id.otpNoChannelErrorDialog, null, null)
                activity.signInViewModelValue.onOtpErrorDialogShown()
            }

            is SignInScreen.Completed -> {
                activity.navController.navigateFrom(
                    R.id.signInFragment,
                    R.id.action_signInFragment_to_biometricSetupDialog,
                    null
                )
            }

            is SignInScreen.Terms -> {
                activity.navController.navigate(R.id.otpUniversalErrorDialog, null, null)
                activity.signInViewModelValue.onOtpErrorDialogShown()
            }

            is SignInScreen.Support -> activity.navController.navigateFrom(
                R.id.signInFragment,
                R.id.destinationConfirmRemoveUser,
                null
            )

            is SignInScreen.BiometricScanScreen -> {
                // The confirm button sends this same event object back, so the view model gets its
                // data unchanged.
                showMessageDialog(
                    activity,
                    R.string.biometricScanVerifyTitle,
                    value.biometricCipher
                ) { _, _ -> activity.signInViewModelValue.onBiometricScanConfirmed(value) }
            }
            is SignInScreen.Settings -> {
                val uiItem = activity.viewBinding.navHostFragment
                // Hides the fragment host so the login layout's own transition is what remains on
                // screen.
                uiItem.visibility = View.GONE

                val viewModel = activity.signInViewModelValue
                val state = viewModel.loginState
                // elapsedRealtime counts from boot, including sleep, so the stored time does not
                // move when the wall clock changes.
                state.loginTime = SystemClock.elapsedRealtime()

                val currentStateId = activity.viewBinding.screenLoginRoot.currentState
                val touchableViewIds = activity.transitionViews
                // If the layout is in fullScreenSet, the system bars style is set first and the
                // full-screen-to-signed-in transition runs. From any other state the
                // login-to-loading transition runs instead. Both call onLoginTransitionEnd as
                // their end callback.
                if (currentStateId == R.id.fullScreenSet) {
                    activity.setSystemBarsStyle(true)
                    runTransition(
                        activity.viewBinding.screenLoginRoot, touchableViewIds,
                        R.id.transitionFullScreenToSignedIn,
                        { activity.onLoginTransitionEnd() }
                    )
                } else {
                    runTransition(activity.viewBinding.screenLoginRoot, touchableViewIds,
                        R.id.transitionLoginToIwsLoading,
                        { activity.onLoginTransitionEnd() }
                    )
                }

                val loginViewModel = activity.loginViewModelValue
                // Called right after the transition is started, not from its end callback.
                loginViewModel.onSignedIn(activity, true)
            }

            is SignInScreen.ForcePasswordChangeScreen -> {
                MaterialAlertDialogBuilder(activity).apply {
                    setMessage(value.message)
                    // Reset password and contact us are the dialog's only choices; it has no other
                    // exit listener.
                    setPositiveButton(R.string.buttonResetPassword) { _, _ -> activity.openResetPassword() }
                    setNegativeButton(R.string.buttonContactUs) { _, _ -> activity.openContactUs() }
                }.show()
            }
            is SignInScreen.Help -> activity.navController.navigateFrom(
                R.id.signInFragment,
                R.id.aboutBottomSheetFragment,
                null
            )
            // Matched by equality with the single INSTANCE rather than by type check.
            SignInScreen.Home.INSTANCE -> {
                activity.navController.navigateFrom(
                    R.id.signInFragment,
                    R.id.braraVioBottomSheetFragment,
                    null
                )
            }
        }
    }
}
