package com.cylavel.mfm.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.repeatOnLifecycle
import com.cylavel.common.presentation.view_binding.FragmentCallbackViewBindingProperty
import com.cylavel.mfm.splash.SplashViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import databinding.FragmentSignInBinding
import clickhandlers.ClickDispatcher
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The sign-in screen, the start of login_navigation: the username (a saved user is filled in and
 * the others can be picked), the password, and the sign-in button, with the errors and progress
 * SignInViewModel reports. Shares the view model with the login host.
 */
class SignInFragment : Fragment(R.layout.fragment_sign_in) {

    val viewModel: SignInViewModel by activityViewModels()
    private val selectUserViewModel: SelectUserViewModel by activityViewModels()
    private val splashViewModel: SplashViewModel by activityViewModels()

    val binding: FragmentSignInBinding by FragmentCallbackViewBindingProperty<SignInFragment, FragmentSignInBinding> { fragment ->
        FragmentSignInBinding.bind(fragment.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The step screens open over this one, so it follows the wizard's steps while it exists.
        splashViewModel.afterLoad(this) { SignInStepNavigator(this).start() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form's model is made from the loaded config.
        splashViewModel.afterLoad(viewLifecycleOwner) {
            setupForm(binding)
            setupSignInButton(binding)
            setupLinks(binding)
        }
    }

    /** Shows [message] in the error area above the form. */
    fun showError(message: String) {
        binding.loginErrorText.text = message
        binding.loginErrorView.visibility = View.VISIBLE
    }

    private fun setupForm(binding: FragmentSignInBinding) {
        binding.loginUsername.addTextChangedListener(object : SimpleWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                if (text != viewModel.usernameField.text) viewModel.onUserChanged(text)
            }
        })
        binding.loginPassword.addTextChangedListener(object : SimpleWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPassword(s?.toString().orEmpty())
            }
        })
        binding.loginUsernameIcon.setOnClickListener {
            if (viewModel.usernameField.icon == R.drawable.icon_dropdown_down_arrow ||
                viewModel.usernameField.icon == R.drawable.login_icon_edit
            ) {
                // The saved users open in their sheet (SelectUserBottomSheetFragment).
                viewModel.viewModelScope.launch { viewModel.commandChannel.emit(SignInScreen.SelectUser.INSTANCE) }
            } else {
                viewModel.onIconClicked()
            }
        }
        binding.loginBiometricButton.setOnClickListener {
            viewModel.viewModelScope.launch(viewModel.dispatcherProvider.main()) { viewModel.biometricSignIn() }
        }
        collect {
            selectUserViewModel.events.collect { event ->
                when (event) {
                    is UserSelected -> viewModel.savedUsersState.value.firstOrNull { it.userName == event.username }
                        ?.let { viewModel.onSavedUserSelected(it) }
                    is SelectUserEvent.UsersLeft -> onUserRemoved(event.userId)
                    is SelectUserEvent.NoUsersLeft -> onUserRemoved(event.userId)
                }
            }
        }
        collect {
            viewModel.usernameField.state.collect { state ->
                if (binding.loginUsername.text.toString() != state.text) {
                    binding.loginUsername.setText(state.text)
                    binding.loginUsername.setSelection(state.text.length)
                }
                val icon = viewModel.usernameField.icon
                binding.loginUsernameIcon.visibility = if (icon == 0) View.GONE else View.VISIBLE
                if (icon != 0) binding.loginUsernameIcon.setImageResource(icon)
            }
        }
        collect {
            viewModel.passwordIconClickState.collect { clears ->
                if (clears > 0) binding.loginPassword.setText("")
            }
        }
        collect {
            viewModel.rememberMeState.collect { binding.loginRememberMe.visibility = if (it) View.VISIBLE else View.GONE }
        }
        collect {
            // Offered when biometrics are on for the user who signed in last (the one it signs in).
            combine(viewModel.biometricEnabledState, viewModel.savedUsersState) { enabled, users ->
                enabled && users.firstOrNull()?.biometricEnabled == true
            }.collect {
                binding.loginBiometricButton.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        val braraVioButton = binding.root.requireViewById<View>(R.id.loginBraraVioButton)
        braraVioButton.setOnClickListener { viewModel.viewModelScope.launch { viewModel.onBraraVioClicked() } }
        collect {
            // Offered when the config has quick balance and the user who signed in last turned it on.
            viewModel.savedUsersState.collect { users ->
                braraVioButton.isVisible = viewModel.braraVioEnabled && users.firstOrNull()?.braraVioEnabled == true
            }
        }
        collect {
            viewModel.progressState.collect { state ->
                val busy = state is SignInState.InProgress
                binding.loginProgress.visibility = if (busy) View.VISIBLE else View.GONE
                val label = (state as? SignInState.InProgress)?.labelRes ?: 0
                binding.loginProgressText.visibility = if (label != 0) View.VISIBLE else View.GONE
                if (label != 0) binding.loginProgressText.setText(label)
            }
        }
        collect {
            // Both at their latest values: a name that can be sent, and no sign-in under way.
            combine(viewModel.usernameField.state, viewModel.progressState) { state, progress ->
                state.selectable && progress !is SignInState.InProgress
            }.collect { binding.loginButton.isEnabled = it }
        }
        collect {
            viewModel.contentState.collect { content ->
                // The wizard's failure (a lockout's sheet is SignInStepNavigator's) gives its message.
                if (content is ContentState.Error && content.failure !is app.login.usecase.AuthFailure.UserLockout) {
                    viewModel.handleWizardError(content.failure, false)
                }
                if (content is SignInMessage.ErrorResMessage) showError(getString(content.resId))
                // An error is up: the sign-in no longer shows progress (as for the OTP error).
                if (content != ContentState.None) viewModel.loadComplete()
            }
        }
    }

    private fun setupSignInButton(binding: FragmentSignInBinding) {
        binding.loginButton.setOnClickListener {
            viewModel.resetContent()
            binding.loginErrorText.text = ""
            binding.loginErrorView.visibility = View.GONE
            viewModel.onSignInClicked()
        }
        @Suppress("UNCHECKED_CAST")
        val onMessage = SignInButtonContinuation(this, null) as suspend (SignInMessage) -> Unit
        collect { viewModel.commandFlow.collectLatest(onMessage) }
    }

    private fun setupLinks(binding: FragmentSignInBinding) {
        binding.root.requireViewById<View>(R.id.loginForgotPassword).setOnClickListener(ClickDispatcher(this, 2))
        @Suppress("UNCHECKED_CAST")
        val onLink = SetupLinksContinuation(binding, this, null) as suspend (AdditionalLink) -> Unit
        collect { viewModel.additionalLinkState.collectLatest(onLink) }
    }

    /** A saved user was removed: the form lets go of it and lists the users left. */
    private fun onUserRemoved(userId: String) {
        viewModel.userDeletedEvent(userId, true)
        viewModel.setSavedUsers(selectUserViewModel.users.list.value)
    }

    private fun collect(block: suspend () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
        }
    }

    private abstract class SimpleWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    companion object {
        /** The fragment's delegated properties (the binding), as the generated code names them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(SignInFragment::binding)
    }
}
