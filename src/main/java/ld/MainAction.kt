package ld

/** What MainActivity's view model is asked to do (MainViewModel.actions). */
sealed class MainAction {
    /** Sign out for [logoutReason] (a LogoutReasonUtils choice); [showSignIn] opens the sign-in screen. */
    class Logout(val showSignIn: Boolean, val logoutReason: Int) : MainAction()
}
