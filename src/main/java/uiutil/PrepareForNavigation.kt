package uiutil

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.cylavel.mfm.login.LoginActivity

/** Before the login host navigates: the keyboard of the field in focus is closed. */
fun LoginActivity.prepareForNavigation() {
    val focused = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
    focused.clearFocus()
}
