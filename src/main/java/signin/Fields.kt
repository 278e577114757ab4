package signin

import app.user.User
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.MutableStateFlow

/** What the user has entered on the sign-in form, and the stored user it belongs to. */
class LoginForm {
    var username: String = ""
    var password: String? = null

    /** Whether the stored user accepted the agreement, and the agreement's hash at that time. */
    var accepted: Boolean = false
    var hash: String? = null

    /** Fills the form from a stored user. */
    fun setUser(user: User) {
        username = user.userName
        accepted = user.agreementAccepted
        hash = user.lastAcceptedAppAgreementHash
    }

    /** Refreshes the form from the stored user (after a biometric scan). */
    fun updateUser(user: User) {
        setUser(user)
    }
}

/** Shown text of the username field and whether saved users can be chosen from it. */
data class UsernameState(val text: String, val selectable: Boolean)

interface UsernameFieldListener {
    fun onUserChanged(username: String)

    fun onSelectClicked()
}

interface PasswordFieldListener {
    fun setPassword(password: String)
}

/**
 * The username field: its text, the icon at its end (choose a saved user, edit, or clear) and the
 * messages under the username and password.
 */
class UsernameField(val listener: UsernameFieldListener) {
    var text: String = ""

    /** The form can be sent with this username (the sign-in button is enabled). */
    var selectable: Boolean = false

    /** Saved users exist, so the field offers the list of them. */
    var hasSavedUsers: Boolean = false

    /** The text can be edited (false while a saved user is shown). */
    var enabled: Boolean = true

    /** The end icon's drawable, 0 for none. */
    var icon: Int = 0
        private set

    val state = MutableStateFlow(UsernameState("", false))
    val error = MutableStateFlow<String?>(null)
    val passwordError = MutableStateFlow<String?>(null)
    val hint = MutableStateFlow<String?>(null)

    /** Recomputes the icon from the text and flags. */
    fun refresh() {
        icon = when {
            hasSavedUsers && (text.isEmpty() || !enabled) -> R.drawable.icon_dropdown_down_arrow
            text.isNotEmpty() && !enabled -> R.drawable.login_icon_edit
            text.isNotEmpty() -> R.drawable.icon_times
            else -> 0
        }
    }

    /** Replaces the text (empty to clear it) and publishes the new state. */
    fun clear(newText: String) {
        text = newText
        refresh()
        state.value = UsernameState(text, selectable)
    }
}

enum class PasswordIconMode {
    ICON_PASSWORD_TOGGLE,
    ICON_CLEAR_TEXT
}

/**
 * The password field's end icon: a show/hide toggle or a clear button, by [mode]. [click] counts
 * clear requests, so the screen empties the field each time it changes.
 */
class PasswordIconField(private val listener: PasswordFieldListener, mode: PasswordIconMode) {
    val icon = MutableStateFlow(mode)
    val click = MutableStateFlow(0)
    val enabled = MutableStateFlow(false)

    /** Empties the password. */
    fun clear() {
        listener.setPassword("")
        enabled.value = false
        click.value = click.value + 1
    }
}
